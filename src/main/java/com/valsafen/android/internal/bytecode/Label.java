/*
 * Position marker whose offset counts as known only after setOffset sets RESOLVED_FLAG. getOffset
 * throws until then, and equals compares labels by offset only when both are resolved. Each
 * instance also takes a sequence number from a static counter and collects LabelReference entries
 * through addForwardRef.
 */
package com.valsafen.android.internal.bytecode;

import com.valsafen.android.internal.builders.StringBuilderUtil;
import com.valsafen.android.internal.references.LabelReference;

import java.util.ArrayList;

public class Label {
   public static final int RESOLVED_FLAG = 2;
   /**
    * Static, so numbering runs across all labels created in the process.
    */
   private static int nextId = 1;
   private final int sequenceNumber;
   public int line;
   public int offset;
   private ArrayList<LabelReference> forwardRefs;
   public Object userData;
   public int flags;

   /**
    * Hashes by offset, so equal resolved labels share a hash; unresolved labels hash by the
    * constructor's offset of 0.
    */
   public int hashCode() {
      return this.offset;
   }

   public Label() {
      this.line = 0;
      this.offset = 0;
      this.forwardRefs = new ArrayList<>();
      // Masking with Integer.MAX_VALUE keeps the number non-negative if the counter wraps past
      // Integer.MAX_VALUE.
      this.sequenceNumber = nextId++ & Integer.MAX_VALUE;
   }

   public int getLine() {
      return this.line;
   }

   public int getOffset() {
      if ((this.flags & RESOLVED_FLAG) == 0) {
         throw new IllegalStateException("Label offset position has not been resolved yet");
      } else {
         return this.offset;
      }
   }

   public boolean equals(Object other) {
      if (other instanceof Label) {
         Label otherLabel = (Label)other;
         // Both labels must be resolved; otherwise the result is false, even for the same object.
         if ((this.flags & RESOLVED_FLAG) > 0 && (otherLabel.flags & RESOLVED_FLAG) > 0) {
            return this.offset == otherLabel.offset;
         }
      }

      return false;
   }

   public String toString() {
      // The initial capacity is derived from the sequence number.
      StringBuilder builder = new StringBuilder(76 + this.sequenceNumber);
      // An unresolved label gives an empty string. For a resolved one, the offset is printed
      // through Integer.toHexString, so offset 26 appears as 1a.
      if ((this.flags & RESOLVED_FLAG) > 0) {
         builder.append(StringBuilderUtil.newStringBuilder(" (offset 0x").append(Integer.toHexString(this.offset)).append(", line ").append(this.line).append(")").toString());
      }

      return builder.toString();
   }

   public void setLine(int line) {
      this.line = line;
   }

   public void addForwardRef(LabelReference labelReference) {
      this.forwardRefs.add(labelReference);
   }

   public void setOffset(int offset) {
      this.offset=offset;
      // Setting an offset is the only thing here that marks the label resolved, and nothing here
      // clears the flag.
      this.flags |= RESOLVED_FLAG;
   }

   public ArrayList<LabelReference> getForwardRefs() {
      return this.forwardRefs;
   }

   public boolean isResolved() {
      return (this.flags & 2) != 0;
   }
}
