/*
 * Shows the same product rows as ProductsAdapter, built on HeaderRecyclerViewAdapter so the list
 * also has a header and a footer. The header takes its data from the JSONObject returned by
 * getHeader(): date, revenue, royalties, sold/cancelled counts, update time and yesterday's sales.
 * It sits in a block 45% of the screen tall. The footer's bottom block is sized to 11% of the
 * screen height. Both heights come from MainActivity.getDeviceHeight. Item rows read sellList one
 * slot behind their adapter position to account for the header row.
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
import com.karumi.headerrecyclerview.HeaderRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProductsAdapterWithHF extends HeaderRecyclerViewAdapter<RecyclerView.ViewHolder, JSONObject, Sell, String> {

    List<Sell> sellList = new ArrayList<Sell>();
    MainActivity mainActivity;
    /**
     * A null list becomes an empty one; a non-null list is kept by reference, not copied.
     */
    public ProductsAdapterWithHF(MainActivity context, List<Sell> sellList) {
        if (sellList == null) {
            sellList = new ArrayList<>();
        }
        this.mainActivity = context;
        this.sellList = sellList;
    }

    /**
     * Item rows use the same row_sold_products layout and holder fields as ProductsAdapter.
     */
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_sold_products, parent, false);
        return new MyViewHolder(itemView);
    }

    private LayoutInflater getLayoutInflater(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }

    /**
     * Fills the header from the JSONObject, reading keys in the order Date, Revenue, Royalties,
     * SoldCancelled, UpdatedTime, YesterDaySales. getString throws on a missing key, so every
     * field after it stays unset and the exception is only printed.
     */
    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        JSONObject header = getHeader();
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;

        try {
        RecyclerView.LayoutParams llpH = (RecyclerView.LayoutParams) headerViewHolder.rlResult.getLayoutParams();
        llpH.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // The header block spans the full width and is 45% of the screen height, truncated to
        // whole pixels; e.g. 1920 px gives 864 px.
        llpH.height = (int) (mainActivity.getDeviceHeight() * 0.45) ;
        headerViewHolder.rlResult.setLayoutParams(llpH);
        headerViewHolder.tvDate.setText(header.getString("Date")!=null ? header.getString("Date").trim() :"");
        headerViewHolder.tvRevenue.setText(header.getString("Revenue")!=null ? header.getString("Revenue").trim() :"");
        headerViewHolder.tvRoyalties.setText(header.getString("Royalties")!=null ?  header.getString("Royalties").trim() :"");
        headerViewHolder.tvSoldCancelled.setText(header.getString("SoldCancelled")!=null ? header.getString("SoldCancelled").trim() :"");
        headerViewHolder.tvUpdatedTime.setText(header.getString("UpdatedTime")!=null ? header.getString("UpdatedTime").trim() :"");
        headerViewHolder.tvYesterDaySales.setText(header.getString("YesterDaySales")!=null ? header.getString("YesterDaySales").trim() :"");

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View headerView = getLayoutInflater(parent).inflate(R.layout.header_recyclerview, parent, false);
        return new HeaderViewHolder(headerView);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View footerView = getLayoutInflater(parent).inflate(R.layout.footer_recyclerview, parent, false);
        return new FooterViewHolder(footerView);
    }

    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindFooterViewHolder(holder, position);
        FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        RecyclerView.LayoutParams llpF = (RecyclerView.LayoutParams) footerViewHolder.rlBottom.getLayoutParams();
        llpF.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // The footer's bottom block is 11% of the screen height; e.g. 1920 px gives 211 px after
        // truncating 211.2.
        llpF.height = (int) (mainActivity.getDeviceHeight() * 0.11) ;
        footerViewHolder.rlBottom.setLayoutParams(llpF);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder1, int position) {
        MyViewHolder holder = (MyViewHolder)holder1;
        // The adapter position counts the header, so position 1 reads index 0 of sellList.
        final Sell sell = sellList.get(position-1);
        holder.tvAsinName.setText(sell.getAsinName());
        // Cleared first so a recycled row does not keep another sale's figures if parsing fails
        // below.
        holder.tvSales.setText("");
        holder.tvRoyalties.setText("");
        try{
            // Net units equal sold minus cancelled, with empty strings counted as 0, e.g. "5" and
            // "2" show 3. Non-numeric text throws, and the royalty update is skipped, leaving the
            // figures blank.
            holder.tvSales.setText(String.valueOf(Long.parseLong(sell.getUnitsSold().isEmpty() ? "0" : sell.getUnitsSold())
                    - Long.parseLong(sell.getUnitsCancelled().isEmpty() ? "0" : sell.getUnitsCancelled())));
            // An empty royalty shows "-". Otherwise the symbol comes before the value at two
            // decimals, e.g. "€" and "12" give "€12.00".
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
                    // Opens the Amazon product page for this row's ASIN; a failure to start it is
                    // printed and ignored.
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
        // Returns the number of sales in sellList only.
        return sellList.size();
    }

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

    /**
     * Footer holder; only rlBottom is looked up, so onBindFooterViewHolder can size it.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlBottom ;
        public FooterViewHolder(View view) {
            super(view);
            rlBottom = (RelativeLayout) view.findViewById(R.id.rlBottom);
        }
    }

    /**
     * Header holder with the six summary text views and the rlResult block that
     * onBindHeaderViewHolder sizes.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tvRevenue,tvRoyalties,tvYesterDaySales,tvSoldCancelled,tvDate,tvUpdatedTime ;

        RelativeLayout rlResult;
        public HeaderViewHolder(View view) {
            super(view);
            rlResult = (RelativeLayout) view.findViewById(R.id.rlResult);
            tvRoyalties = (TextView) view.findViewById(R.id.tvRoyalties);
            tvDate = (TextView) view.findViewById(R.id.tvDate);
            tvSoldCancelled = (TextView) view.findViewById(R.id.tvSoldCancelled);
            tvUpdatedTime = (TextView) view.findViewById(R.id.tvUpdatedTime);
            tvRevenue = (TextView) view.findViewById(R.id.tvRevenue);
            tvYesterDaySales = (TextView) view.findViewById(R.id.tvYesterDaySales);
        }
    }

}
