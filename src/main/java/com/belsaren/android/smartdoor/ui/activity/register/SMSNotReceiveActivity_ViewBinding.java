/*
 * Finds the required RecyclerView under the root and assigns it to the activity; unbind nulls it
 * and throws if the bindings were already cleared.
 */
package com.belsaren.android.smartdoor.ui.activity.register;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.android.smartdoor.R;

public class SMSNotReceiveActivity_ViewBinding implements Unbinder {
   private SMSNotReceiveActivity target;

   /**
    * Uses the window's decor view, so the layout must already be set.
    */
   public SMSNotReceiveActivity_ViewBinding(SMSNotReceiveActivity target) {
      this(target, target.getWindow().getDecorView());
   }

   public SMSNotReceiveActivity_ViewBinding(SMSNotReceiveActivity target, View source) {
      this.target = target;

      target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecyclerView'", RecyclerView.class);
   }

   @Override
   public void unbind() {
      SMSNotReceiveActivity target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.mRecyclerView = null;
   }
}
