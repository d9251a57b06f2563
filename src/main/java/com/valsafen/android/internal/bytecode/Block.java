/*
 * Mutable record for a named code block: access flags, name, descriptor, signature, its own Label,
 * and lists of incoming and outgoing labels. Lists passed to the full constructor are stored as
 * given, and later additions go into those same lists. The access-only constructor leaves both
 * lists null until addIncoming or addOutgoing creates them.
 */
package com.valsafen.android.internal.bytecode;

import java.util.ArrayList;
import java.util.List;

public class Block {
   private int access;
   private String name;
   private String desc;
   private String signature;
   private Label label;
   private List<Label> incoming;
   private List<Label> outgoing;

   public Block(int access, String name, String desc, String signature, Label label, List<Label> incoming, List<Label> outgoing) {
      this.access = access;
      this.name = name;
      this.desc = desc;
      this.signature = signature;
      this.label = label;
      this.incoming = incoming;
      this.outgoing = outgoing;
   }

   public void setName(String name) {
      this.name = name;
   }

   public String getName() {
      return this.name;
   }

   public int getAccess() {
      return this.access;
   }

   public List<Label> getIncoming() {
      return this.incoming;
   }

   public void setSignature(String sig) {
      this.signature = sig;
   }

   public void setDesc(String desc) {
      this.desc = desc;
   }

   public void addIncoming(Label incoming) {
      // The field is reassigned because appendLabel returns a new list when the current one is
      // null.
      this.incoming = this.appendLabel(this.incoming, incoming);
   }

   public void addOutgoing(Label outgoing) {
      this.outgoing = this.appendLabel(this.outgoing, outgoing);
   }

   public void setLabel(Label label) {
      this.label = label;
   }

   // Creates the list on first use.
   private List<Label> appendLabel(List<Label> labels, Label label) {
      if (labels == null) {
         labels = new ArrayList<>();
      }

      labels.add(label);
      return labels;
   }

   public Block(int access) {
      this.access = access;
   }

   /**
    * Returns null if no list was passed in and no outgoing label was added.
    */
   public List<Label> getOutgoing() {
      return this.outgoing;
   }

   public String getSignature() {
      return this.signature;
   }

   public Label getLabel() {
      return this.label;
   }

   public String getDesc() {
      return this.desc;
   }
}
