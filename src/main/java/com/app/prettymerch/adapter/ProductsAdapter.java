/*
 * Shows a list of Sell records in a RecyclerView, one row_sold_products row each, with product
 * name, net units sold and royalty. Tapping a row's name area opens the product's Amazon page.
 * MainActivity is kept to start that browser intent.
 */
package com.app.prettymerch.adapter;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.prettymerch.MainActivity;
import com.app.prettymerch.R;
import com.app.prettymerch.database.Sell;

import java.util.ArrayList;
import java.util.List;

public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.MyViewHolder> {

    List<Sell> sellList = new ArrayList<Sell>();
    MainActivity mainActivity;
    /**
     * A null list becomes an empty one, so getItemCount returns 0 instead of failing; a non-null
     * list is kept by reference, not copied.
     */
    public ProductsAdapter(MainActivity context, ArrayList<Sell> sellList) {
        if (sellList == null) {
            sellList = new ArrayList<>();
        }
        this.mainActivity = context;
        this.sellList = sellList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_sold_products, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Sell sell = sellList.get(position);
            // Only the first row gets the extra top margin of 30 px; a recycled view gets 0 back.
            RecyclerView.LayoutParams llpi = (RecyclerView.LayoutParams) holder.rlMain.getLayoutParams();
            llpi.topMargin = position == 0 ? 30 : 0;
            holder.rlMain.setLayoutParams(llpi);
            holder.tvAsinName.setText(sell.getAsinName());
            // Both figures are cleared first so a recycled row never keeps another sale's numbers
            // when parsing below fails.
            holder.tvSales.setText("");
            holder.tvRoyalties.setText("");
        try{
            // Net units equal sold minus cancelled, with empty strings counted as 0, e.g. "5" and
            // "2" show 3. Non-numeric text throws, and the rest of the block is skipped, leaving
            // the figures blank.
            holder.tvSales.setText(String.valueOf(Long.parseLong(sell.getUnitsSold().isEmpty() ? "0" : sell.getUnitsSold())
                    - Long.parseLong(sell.getUnitsCancelled().isEmpty() ? "0" : sell.getUnitsCancelled())));
            // An empty royalty shows "-". Otherwise the symbol comes before the value at two
            // decimals, e.g. "$" and "3.5" give "$3.50", using the default locale's decimal mark.
            if (!sell.getRoyaltyValue().equalsIgnoreCase(""))
                holder.tvRoyalties.setText(sell.getRoyaltySymbol() + "" + String.format("%.2f",Double.parseDouble(sell.getRoyaltyValue().isEmpty() ? "0" : sell.getRoyaltyValue())));
            else
                holder.tvRoyalties.setText("-");
        }catch (Exception e){
            e.printStackTrace();
        }
        holder.llAsin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens the Amazon product page for this row's ASIN in whatever app handles
                    // the link; a failure such as no handler is printed and ignored.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.amazon.com/dp/" + sell.getAsin()));
                    mainActivity.startActivity(browserIntent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return sellList.size();
    }

    /**
     * Holds a row's views, looked up once per inflated row so binding does not search the view
     * tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvAsinName, tvSales,tvRoyalties;
        RelativeLayout rlMain;
        LinearLayout llAsin;

        public MyViewHolder(View view) {
            super(view);
            rlMain = (RelativeLayout) view.findViewById(R.id.rlMain);
            llAsin = (LinearLayout) view.findViewById(R.id.llAsin);
            tvAsinName = (TextView) view.findViewById(R.id.tvAsinName);
            tvSales = (TextView) view.findViewById(R.id.tvSales);
            tvRoyalties = (TextView) view.findViewById(R.id.tvRoyalties);
        }
    }

}
