/*
 * Shows a flat list that mixes DateHeader and OrderSummary items as date-title rows and order
 * rows. getItemViewType classifies each item by its runtime class. getItemId, onCreateViewHolder
 * and onBindViewHolder all branch on that type, so the element at each position decides the layout
 * and the casts it gets. The holders keep a reference to this adapter and read items back through
 * it when they are bound.
 */
package app.ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.orders.OrderClickListener;
import app.util.DialogUtils;
import app.util.AppUtils2;
import app.util.ViewInflater;

import java.util.Objects;

import java.util.ArrayList;

import nl.fentetia.R;
import nl.fentetia.app.model.DateHeader;
import nl.fentetia.app.model.gson.usermanagement.OrderSummary;

public final class OrderHistoryAdapter extends RecyclerView.Adapter {
   public final ArrayList items;
   public final OrderClickListener listener;

   /**
    * The list is kept by reference, so later changes the caller makes to it show up in the next
    * count and bind.
    */
   public OrderHistoryAdapter(ArrayList items, OrderClickListener listener) {
      this.items = items;
      this.listener = listener;
   }

   @Override
   public final int getItemCount() {
      ArrayList list = this.items;
      int count;
      // A null list counts as empty, so the view shows no rows instead of failing.
      if (list == null) {
         count = 0;
      } else {
         count = list.size();
      }

      return count;
   }

   @Override
   public final long getItemId(int position) {
      long itemId;
      // The ID is a hash of visible fields: a header hashes only its date string, and an order
      // hashes its id, order number and add date together. Two headers with the same date
      // therefore get the same ID.
      if (this.getItemViewType(position) == 0) {
         itemId = (long)Objects.hash(((DateHeader)this.items.get(position)).getHeaderDate());
      } else {
         itemId = (long)Objects.hash(((OrderSummary)this.items.get(position)).getId(), ((OrderSummary)this.items.get(position)).getOrderNumber(), ((OrderSummary)this.items.get(position)).getDateAdd());
      }

      return itemId;
   }

   // 0 = date header, 1 = order row
   @Override
   public final int getItemViewType(int position) {
      int viewType;
      if (this.items.get(position) instanceof DateHeader) {
         viewType = 0;
      } else if (this.items.get(position) instanceof OrderSummary) {
         viewType = 1;
      } else {
         // Any other item type gives -1, and onCreateViewHolder() creates no holder for -1.
         viewType = -1;
      }

      return viewType;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      int viewType = this.getItemViewType(position);
      if (viewType != 0) {
         if (viewType == 1) {
            // Fills the total as formatted currency and a title of the form "label: number", built
            // from the order_number string and the "%s: %s" format.
            String text = DialogUtils.formatCurrency(((OrderSummary)((OrderViewHolder)holder).adapter.items.get(position)).getTotal());
            ((OrderViewHolder)holder).totalPrice.setText(text);
            text = String.format("%s: %s", AppUtils2.getText(R.string.order_number), ((OrderSummary)((OrderViewHolder)holder).adapter.items.get(position)).getOrderNumber());
            ((OrderViewHolder)holder).orderNumberTitle.setText(text);
         }
      } else {
         // Header rows show the header's date string as given, with no formatting.
         String headerDate = ((DateHeader)((DateTitleViewHolder)holder).adapter.items.get(position)).getHeaderDate();
         ((DateTitleViewHolder)holder).dateTitle.setText(headerDate);
      }

   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Object holder;
      if (viewType != 0) {
         if (viewType != 1) {
            // Any view type other than 0 or 1 gets a null holder.
            holder = null;
         } else {
            holder = new OrderViewHolder(this, ViewInflater.inflate(parent, R.layout.item_order_history, parent, false));
         }
      } else {
         holder = new DateTitleViewHolder(this, ViewInflater.inflate(parent, R.layout.item_order_history_date, parent, false));
      }

      return (RecyclerView.ViewHolder)holder;
   }
}
