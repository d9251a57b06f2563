/*
 * Holds a Serializable wrapper around a queue of EnqueuedEvent objects so the queue can pass
 * through Java serialization.
 */
package com.valsafen.android.internal.audience;

import com.gemius.sdk.audience.internal.EnqueuedEvent;

import java.io.Serializable;
import java.util.Queue;

public abstract class EventQueueHolder {
   @Deprecated
   public static class SerializedEventQueue implements Serializable {
      /**
       * A fixed version ID keeps earlier serialized queues readable while the field layout stays
       * the same.
       */
      private static final long serialVersionUID = 1L;
      public final Queue<EnqueuedEvent> events;

      public SerializedEventQueue(Queue<EnqueuedEvent> events) {
         this.events = events;
      }
   }
}
