/*
 * Drives a customer-facing screen shown on a second display through three states: a home state
 * with logos and a rotating slideshow, an order table with summary totals, and a payment summary.
 * Each public state method calls setDisplayOfComponents first, which hides every switchable view
 * through setInvisibleAllComponents and then reveals only those of the chosen case; after that it
 * fills in the data. Home and template states read shared static objects in CDSConstants, while
 * row data and payment take their data as arguments. One Handler carries the self-reposting
 * slideshow, which the template state and onStop clear. onCreate must run before any state method,
 * since it binds every view field.
 */
package com.ixneto.epos.utils;

import android.app.Presentation;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneto.epos.R;
import com.ixneto.epos.model.CDSData;
import com.ixneto.epos.model.CDSPayment;
import com.ixneto.epos.model.OrderRow;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

/**
 * A Presentation renders its own window on the Display given to the constructor, so these views
 * appear on the customer screen and not on the operator's screen.
 */
public class SecondaryDisplayPresentation extends Presentation {

    /**
     * Labels and values of the order summary; the labels come from the template and the values
     * from each order update.
     */
    private TextView tvClientName, tv_NumberOfItems_Label, tv_NumberOfItems_Value,
            tv_Discount_Label, tv_Discount_Value, tv_Charges_Label, tv_Charges_Value,
            tv_Total_Label, tv_Total_Value;

    /**
     * Labels and values of the payment screen, filled only by setPaymentComponentOnForm.
     */
    private TextView tv_Payment_Title_Label, tv_Payment_Total_Label, tv_Payment_Total_Value,
            tv_Payment_Payment_Label, tv_Payment_Payment_Value,
            tv_Payment_Tip_Label, tv_Payment_Tip_Value;

    /**
     * ivLogo1 and ivLogo2 stay visible in every state; ivSlideShow is shown only in the home
     * state.
     */
    private ImageView ivLogo1, ivLogo2, ivSlideShow;
    private View vSpacer, vSpacer2;
    private RelativeLayout relDefault;
    private ScrollView svItemTable;
    /**
     * tableOrderHeader holds only the column heading row, and tableOrderRows holds only the item
     * rows, which scroll inside svItemTable.
     */
    private TableLayout tblHeader, tableOrderRows, tableOrderHeader, tablePayment, tablePaymentDetail;
    /**
     * Created with no looper argument, so it binds to the looper of the thread that builds the
     * presentation, and the slideshow runnables run on that thread and may touch views.
     */
    private Handler handler = new Handler();

    public SecondaryDisplayPresentation(Context outerContext, Display display) {
        super(outerContext, display);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding happens here, so calling any state method before the presentation is shown and
        // created would dereference null view fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_second_display);
        ivSlideShow = findViewById(R.id.ivSlideShow);
        ivLogo1 = findViewById(R.id.ivLogo1);
        ivLogo2 = findViewById(R.id.ivLogo2);
        tvClientName = findViewById(R.id.tvClientName);
        vSpacer = findViewById(R.id.vSpacer);
        vSpacer2 = findViewById(R.id.vSpacer2);
        svItemTable = findViewById(R.id.svItemTable);
        tblHeader = findViewById(R.id.tblHeader);
        tablePayment = findViewById(R.id.tblPayment);
        tablePaymentDetail = findViewById(R.id.tblPaymentDetail);
        tableOrderRows = findViewById(R.id.tableOrderRows);
        tableOrderHeader = findViewById(R.id.tableOrderHeader);
        tv_NumberOfItems_Label = findViewById(R.id.tv_NumberOfItems_Label);
        tv_NumberOfItems_Value = findViewById(R.id.tv_NumberOfItems_Value);
        tv_Discount_Label = findViewById(R.id.tv_Discount_Label);
        tv_Discount_Value = findViewById(R.id.tv_Discount_Value);
        tv_Charges_Label = findViewById(R.id.tv_Charges_Label);
        tv_Charges_Value = findViewById(R.id.tv_Charges_Value);
        tv_Total_Label = findViewById(R.id.tv_Total_Label);
        tv_Total_Value = findViewById(R.id.tv_Total_Value);
        tv_Payment_Title_Label = findViewById(R.id.tv_Payment_Title_Label);
        tv_Payment_Total_Label = findViewById(R.id.tv_Payment_Total_Label);
        tv_Payment_Total_Value = findViewById(R.id.tv_Payment_Total_Value);
        tv_Payment_Payment_Label = findViewById(R.id.tv_Payment_Payment_Label);
        tv_Payment_Payment_Value = findViewById(R.id.tv_Payment_Payment_Value);
        tv_Payment_Tip_Label = findViewById(R.id.tv_Payment_Tip_Label);
        tv_Payment_Tip_Value = findViewById(R.id.tv_Payment_Tip_Value);
        relDefault = findViewById(R.id.relDefault);

        // Stretching all columns lets the four columns fill the table width beyond the pixel
        // widths given to their cells.
        tableOrderRows.setStretchAllColumns(true);
        tableOrderHeader.setStretchAllColumns(true);
        // Starts with state-specific parts hidden; relDefault, svItemTable and the summary text
        // views keep their layout visibility until the first state method runs.
        tblHeader.setVisibility(View.INVISIBLE);
        vSpacer.setVisibility(View.INVISIBLE);
        ivSlideShow.setVisibility(View.INVISIBLE);
        tableOrderRows.setVisibility(View.INVISIBLE);
        tableOrderHeader.setVisibility(View.INVISIBLE);
        tablePayment.setVisibility(View.INVISIBLE);
        tablePaymentDetail.setVisibility(View.INVISIBLE);

    }

    /**
     * Called when the presentation is dismissed; the slideshow loop ends with it.
     */
    @Override
    protected void onStop() {
        // Passing null removes every pending callback and message on this handler, not only the
        // slideshow runnable.
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    /**
     * INVISIBLE keeps each view's layout space, so showing one state never shifts the positions of
     * the others. relDefault is hidden here and never shown again by this class. The logos and
     * client name are not touched.
     */
    public void setInvisibleAllComponents() {
        relDefault.setVisibility(View.INVISIBLE);
        svItemTable.setVisibility(View.INVISIBLE);
        tblHeader.setVisibility(View.INVISIBLE);
        tablePayment.setVisibility(View.INVISIBLE);
        tablePaymentDetail.setVisibility(View.INVISIBLE);
        tableOrderRows.setVisibility(View.INVISIBLE);
        tableOrderHeader.setVisibility(View.INVISIBLE);
        ivSlideShow.setVisibility(View.INVISIBLE);
        vSpacer2.setVisibility(View.INVISIBLE);
        vSpacer.setVisibility(View.INVISIBLE);
        tv_NumberOfItems_Label.setVisibility(View.INVISIBLE);
        tv_Discount_Label.setVisibility(View.INVISIBLE);
        tv_Charges_Label.setVisibility(View.INVISIBLE);
        tv_Total_Label.setVisibility(View.INVISIBLE);
        tv_NumberOfItems_Value.setVisibility(View.INVISIBLE);
        tv_Discount_Value.setVisibility(View.INVISIBLE);
        tv_Charges_Value.setVisibility(View.INVISIBLE);
        tv_Total_Value.setVisibility(View.INVISIBLE);
        tv_Payment_Title_Label.setVisibility(View.INVISIBLE);
        tv_Payment_Total_Label.setVisibility(View.INVISIBLE);
        tv_Payment_Total_Value.setVisibility(View.INVISIBLE);
        tv_Payment_Payment_Label.setVisibility(View.INVISIBLE);
        tv_Payment_Payment_Value.setVisibility(View.INVISIBLE);
        tv_Payment_Tip_Label.setVisibility(View.INVISIBLE);
        tv_Payment_Tip_Value.setVisibility(View.INVISIBLE);


    }

    /**
     * Sets visibility only; no text or data is changed here. The case constants must be
     * compile-time constants that fit in a short, since they are used as switch labels.
     */
    private void setDisplayOfComponents(short caseType) {
        //caseType = 0: Home case
        //caseType = 1: Template case
        //caseType = 2: row data case
        //caseType = 3: Payment case

        ivLogo1.setVisibility(View.VISIBLE);
        // Shown before the reset; setInvisibleAllComponents leaves the logos and client name
        // alone, so they stay visible in every state.
        ivLogo2.setVisibility(View.VISIBLE);
        tvClientName.setVisibility(View.VISIBLE);

        // Reset first, so views from the previous state never stay visible alongside the new one.
        setInvisibleAllComponents();
        // The header and spacer are common to all cases; vSpacer2 stays hidden in all of them.
        tblHeader.setVisibility(View.VISIBLE);
        vSpacer.setVisibility(View.VISIBLE);

        // A value matching no case leaves only the header, spacer, logos and client name visible.
        switch (caseType) {
            case CDSConstants.SECOND_DISPLAY_CASE_HOME:
                ivSlideShow.setVisibility(View.VISIBLE);
                break;

            // Both template cases share one layout; they differ only in whether rows are filled
            // afterwards.
            case CDSConstants.SECOND_DISPLAY_CASE_TEMPLATE_1_EMPTY_ROW:
            case CDSConstants.SECOND_DISPLAY_CASE_TEMPLATE_1_ROW:
                svItemTable.setVisibility(View.VISIBLE);
                tableOrderRows.setVisibility(View.VISIBLE);
                tableOrderHeader.setVisibility(View.VISIBLE);

                tv_NumberOfItems_Label.setVisibility(View.VISIBLE);
                tv_Discount_Label.setVisibility(View.VISIBLE);
                tv_Charges_Label.setVisibility(View.VISIBLE);
                tv_Total_Label.setVisibility(View.VISIBLE);

                tv_NumberOfItems_Value.setVisibility(View.VISIBLE);
                tv_Discount_Value.setVisibility(View.VISIBLE);
                tv_Charges_Value.setVisibility(View.VISIBLE);
                tv_Total_Value.setVisibility(View.VISIBLE);
                break;

            case CDSConstants.SECOND_DISPLAY_CASE_PAYMENT:
                tablePayment.setVisibility(View.VISIBLE);
                tablePaymentDetail.setVisibility(View.VISIBLE);

                tv_Payment_Title_Label.setVisibility(View.VISIBLE);
                tv_Payment_Total_Label.setVisibility(View.VISIBLE);
                tv_Payment_Total_Value.setVisibility(View.VISIBLE);
                tv_Payment_Payment_Label.setVisibility(View.VISIBLE);
                tv_Payment_Payment_Value.setVisibility(View.VISIBLE);
                tv_Payment_Tip_Label.setVisibility(View.VISIBLE);
                tv_Payment_Tip_Value.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Does nothing when CDSConstants.cdsHome is null, so the previous state stays on screen.
     */
    public void setHomeComponentOnForm() {
        try {
            if (CDSConstants.cdsHome != null) {
                setDisplayOfComponents(CDSConstants.SECOND_DISPLAY_CASE_HOME);

                //display data
                if (CDSConstants.cdsHome.getClientName() == null)
                    tvClientName.setText("");
                else
                    tvClientName.setText(CDSConstants.cdsHome.getClientName());

                // A null or empty logo URL clears the image by setting resource id 0 instead of
                // leaving the previous logo.
                if (CDSConstants.cdsHome.getLogoClient() == null || CDSConstants.cdsHome.getLogoClient().equals("")) {
                    ivLogo2.setImageResource(0);
                } else {
                    Picasso.get().load(CDSConstants.cdsHome.getLogoClient()).into(ivLogo2);
                }

                if (CDSConstants.cdsHome.getLogoFinalPOS() == null || CDSConstants.cdsHome.getLogoFinalPOS().equals("")) {
                    ivLogo1.setImageResource(0);
                } else {
                    Picasso.get().load(CDSConstants.cdsHome.getLogoFinalPOS()).into(ivLogo1);
                }

                // The first slide is loaded at once, so the screen is not blank while the first
                // timed tick waits.
                if (CDSConstants.cdsHome.getSlideURLs() != null && CDSConstants.cdsHome.getSlideURLs().length > 0) {
                    Picasso.get().load(CDSConstants.cdsHome.getSlideURLs()[0]).into(ivSlideShow);
                    // A new home state replaces the loop that an earlier one started.
                    handler.removeCallbacksAndMessages(null);
                    // Trace with three slides: slide 0 loads immediately; after half the delay the
                    // first tick fades slide 0 in again and counter becomes 1; later ticks show
                    // slide 1, then 2, then counter wraps to 0. With one slide, counter stays 0
                    // and the same image is reloaded each tick.
                    handler.postDelayed(new Runnable() {
                        // Lives inside this runnable, so each newly started loop begins again from
                        // the first slide.
                        private int counter = 0;
                        @Override
                        public void run() {
                            // Dropping alpha to zero and then animating it back to 1 over 900 ms
                            // gives each slide a fade-in.
                            ivSlideShow.setAlpha(0.0f);
                            // The URL array is read again on each tick. If the array has become
                            // shorter than counter, no image loads and the view stays transparent
                            // until a later tick.
                            if (CDSConstants.cdsHome.getSlideURLs().length > counter) {
                                Picasso.get().load(CDSConstants.cdsHome.getSlideURLs()[counter]).into(ivSlideShow);
                                ivSlideShow.animate()
                                        .setDuration(900)
                                        .alpha(1f)
                                        .start();
                            }
                            // Wraps to 0 after the last index. Example: with length 3, counter
                            // goes 0, 1, 2, 0.
                            if (counter + 1 < CDSConstants.cdsHome.getSlideURLs().length)
                                counter++;
                            else
                                counter = 0;

                            // Reposts itself, so the slideshow runs until
                            // removeCallbacksAndMessages is called on this handler: by the next
                            // home or template state, or when the presentation is dismissed.
                            handler.postDelayed(this, CDSConstants.cdsHome.getSlideDelay());
                        }
                    }, CDSConstants.cdsHome.getSlideDelay() / 2);
                }
            }
        } catch (Exception ex) {
            // Failures are logged and shown as a short toast on the customer display rather than
            // thrown to the caller.
            ex.printStackTrace();
            Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does nothing when CDSConstants.cdsTemplate is null. The template must be set before row data
     * is shown, since showEmptyTable reads its labels.
     */
    public void setTemplateComponentOnForm() {
        try {
            if (CDSConstants.cdsTemplate != null) {
                //here handler is removed because the component is changed
                handler.removeCallbacksAndMessages(null);
                // Uses the empty-row case; rows are added only by setRowDataComponentOnForm.
                setDisplayOfComponents(CDSConstants.SECOND_DISPLAY_CASE_TEMPLATE_1_EMPTY_ROW);
                //display data
                if (CDSConstants.cdsTemplate.getClientName() == null)
                    tvClientName.setText("");
                else
                    tvClientName.setText(CDSConstants.cdsTemplate.getClientName());

                if (CDSConstants.cdsTemplate.getLogoClient() == null || CDSConstants.cdsTemplate.getLogoClient().equals("")) {
                    ivLogo2.setImageResource(0);
                } else {
                    Picasso.get().load(CDSConstants.cdsTemplate.getLogoClient()).into(ivLogo2);
                }

                if (CDSConstants.cdsTemplate.getLogoFinalPOS() == null || CDSConstants.cdsTemplate.getLogoFinalPOS().equals("")) {
                    ivLogo1.setImageResource(0);
                } else {
                    Picasso.get().load(CDSConstants.cdsTemplate.getLogoFinalPOS()).into(ivLogo1);
                }

                // The summary labels come from the template here and are not set again by the row
                // data path.
                tv_NumberOfItems_Label.setText(CDSConstants.cdsTemplate.getNumberOfItemsNameLabel());
                tv_Discount_Label.setText(CDSConstants.cdsTemplate.getDiscountLabel());
                tv_Charges_Label.setText(CDSConstants.cdsTemplate.getChargesLabel());
                tv_Total_Label.setText(CDSConstants.cdsTemplate.getTotalLabel());

                // Rebuilds the column header from the template labels and resets the summary
                // values to zero.
                showEmptyTable();
            }
        } catch (Exception ex) {
            // Exceptions, for example from a null label getter chain, end up here and are shown as
            // a toast.
            ex.printStackTrace();
            Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears the slideshow only indirectly by hiding it; the handler loop is not touched here. An
     * exception from a null cdsData, order rows or summary is caught below and shown as a toast.
     */
    public void setRowDataComponentOnForm(CDSData cdsData) {
        try {
            // Switches to the order table state on every update, so it works even when the
            // template state was not shown last.
            setDisplayOfComponents(CDSConstants.SECOND_DISPLAY_CASE_TEMPLATE_1_ROW);
            //clear tableorderRows
            showEmptyTable();

            // Column widths come from the display's pixel width split into five units: the item
            // column takes two units and the other three take one each. Example: 1920 px gives
            // width 384, an item column of 768 and three columns of 384.
            DisplayMetrics metrics = new DisplayMetrics();
            this.getDisplay().getMetrics(metrics);
            int widthPixels = metrics.widthPixels;
            int width = widthPixels / 5;
            // Starts false, so the first row is light grey (#f0f0f0), the second white, and so on.
            boolean alternateRow = false;

            //Table fonts
            int fontsizeNormal = (int) getResources().getDimension(R.dimen.font_size_medium3);
            // getDimension returns pixels already scaled for the screen, so the text size below is
            // set in pixels and the cast only drops the fraction.
            OrderRow[] orderRow = cdsData.getOrderRows();
            // Pattern 0.00 always shows two decimals and no grouping. Example: 3 becomes 3.00 and
            // 1234.5 becomes 1234.50.
            DecimalFormat decFormat = new DecimalFormat("0.00");

            //clear all items
            tableOrderRows.removeAllViews();

            // An empty order row array adds no rows and skips the scroll step, leaving the zeroed
            // header view apart from the summary values written below.
            for (int i = 0; i < orderRow.length; i++) {
                OrderRow or = orderRow[i];

                // To Add Row: Item Name.
                TextView tvItem = new TextView(getContext());
                TableRow.LayoutParams lp = new TableRow.LayoutParams(width * 2, TableRow.LayoutParams.WRAP_CONTENT);
                tvItem.setLayoutParams(lp);
                tvItem.setPadding(5, 5, 5, 5);

                if (alternateRow)
                    tvItem.setBackgroundColor(Color.parseColor("#ffffff"));
                else
                    tvItem.setBackgroundColor(Color.parseColor("#f0f0f0"));

                tvItem.setTextColor(Color.parseColor("#000000"));
                tvItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsizeNormal);
                // String.valueOf turns a null item name into the text null.
                tvItem.setText(String.valueOf(or.getItemName()));

                // To Add Row: Quantity.
                TextView tvQty = new TextView(getContext());
                lp = new TableRow.LayoutParams(width, TableRow.LayoutParams.WRAP_CONTENT);
                tvQty.setLayoutParams(lp);
                tvQty.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsizeNormal);
                tvQty.setGravity(Gravity.RIGHT);
                // Right padding of width/2.5 pulls right-aligned numbers toward the column centre.
                // Example: width 384 gives 153 px.
                tvQty.setPadding(0, 0, (int) ((double) width / 2.5), 0);
                if (alternateRow)
                    tvQty.setBackgroundColor(Color.parseColor("#ffffff"));
                else
                    tvQty.setBackgroundColor(Color.parseColor("#f0f0f0"));

                tvQty.setTextColor(Color.parseColor("#000000"));
                tvQty.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsizeNormal);
                tvQty.setText(decFormat.format(or.getQuantity()));

                // To Add Row: Price.
                TextView tvPrice = new TextView(getContext());
                lp = new TableRow.LayoutParams(width, TableRow.LayoutParams.WRAP_CONTENT);
                tvPrice.setLayoutParams(lp);
                tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsizeNormal);
                tvPrice.setGravity(Gravity.RIGHT);
                tvPrice.setPadding(0, 0, (int) ((double) width / 2.5), 0);
                if (alternateRow)
                    tvPrice.setBackgroundColor(Color.parseColor("#ffffff"));
                else
                    tvPrice.setBackgroundColor(Color.parseColor("#f0f0f0"));

                tvPrice.setTextColor(Color.parseColor("#000000"));
                tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsizeNormal);
                tvPrice.setText(decFormat.format(or.getPrice()));

                // To Add Row: Amount.
                TextView tvAmount = new TextView(getContext());
                lp = new TableRow.LayoutParams(width, TableRow.LayoutParams.WRAP_CONTENT);
                tvAmount.setLayoutParams(lp);
                tvAmount.setGravity(Gravity.RIGHT);
                tvAmount.setPadding(0, 0, (int) ((double) width / 2.5), 0);
                if (alternateRow)
                    tvAmount.setBackgroundColor(Color.parseColor("#ffffff"));
                else
                    tvAmount.setBackgroundColor(Color.parseColor("#f0f0f0"));

                tvAmount.setTextColor(Color.parseColor("#000000"));
                tvAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsizeNormal);
                tvAmount.setText(decFormat.format(or.getAmount()));

                // Add row to the TableRow.
                TableRow tr = new TableRow(getContext());
                // Item rows get ids from 1 upward; the header row in showEmptyTable uses 0.
                tr.setId(i + 1);

                tr.addView(tvItem);
                tr.addView(tvQty);
                tr.addView(tvPrice);
                tr.addView(tvAmount);

                tableOrderRows.addView(tr);

                alternateRow = !alternateRow;
            }

            // Scrolls to the newest row so the latest item added stays in view.
            if (tableOrderRows.getChildCount() > 0) {
                View child = tableOrderRows.getChildAt(tableOrderRows.getChildCount() - 1);
                // Posting defers the scroll until after the pending layout pass, when the new row
                // has a real bottom position to scroll to.
                svItemTable.post(new Runnable() {
                    @Override
                    public void run() {

                    svItemTable.smoothScrollTo(0, child.getBottom());
                        // fullScroll then forces the view to the very bottom, even if the smooth
                        // scroll target was computed before the row height settled.
                        svItemTable.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
            // Adding an empty string converts the item count to text. Only the total below gets a
            // dollar prefix; the discount and charges do not.
            tv_NumberOfItems_Value.setText(cdsData.getOrderSummary().getNumberOfItems() + "");
            tv_Discount_Value.setText(decFormat.format(cdsData.getOrderSummary().getDiscount()));
            tv_Charges_Value.setText(decFormat.format(cdsData.getOrderSummary().getCharges()));
            tv_Total_Value.setText("$" + decFormat.format(cdsData.getOrderSummary().getTotal()));
        }catch(Exception ex){
            ex.printStackTrace();
            Toast.makeText(getContext(),ex.getMessage(),Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Reads CDSConstants.cdsTemplate with no null check, so the template must be set first; the
     * callers catch the resulting exception. It clears both tables, not just the header.
     */
    public void showEmptyTable(){
        //reset related tableLayout
        //calculating width pixels
        DisplayMetrics metrics = new DisplayMetrics();
        this.getDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        // Uses the same five-unit split as the item rows, so header cells line up with the data
        // columns.
        int width = widthPixels / 5;

        int fontsizeBig = (int) getResources().getDimension(R.dimen.font_size_big2);

        //Clear All Order Rows along with the heading.
        tableOrderRows.removeAllViews();
        tableOrderHeader.removeAllViews();

        //Heading Rows
        //Item Name Label Header.
        TextView tvItem = new TextView(getContext());
        TableRow.LayoutParams lp = new TableRow.LayoutParams(width * 2, TableRow.LayoutParams.WRAP_CONTENT);
        tvItem.setLayoutParams(lp);
        // Left padding is a tenth of a unit. Example: width 384 gives 38 px.
        tvItem.setPadding(width / 10, 0, 0, 0);
        tvItem.setText(CDSConstants.cdsTemplate.getItemNameLabel());
        tvItem.setBackgroundColor(Color.parseColor("#005A91"));
        tvItem.setTextColor(Color.parseColor("#ffffff"));
        tvItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsizeBig);

        // Quantity Label Header.
        TextView tvQty = new TextView(getContext());
        lp = new TableRow.LayoutParams(width, TableRow.LayoutParams.WRAP_CONTENT);
        tvQty.setLayoutParams(lp);
        tvQty.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsizeBig);
        tvQty.setGravity(Gravity.CENTER);
        tvQty.setText(CDSConstants.cdsTemplate.getQuantityLabel());
        tvQty.setBackgroundColor(Color.parseColor("#005A91"));
        tvQty.setTextColor(Color.parseColor("#ffffff"));
        tvQty.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsizeBig);

        // Price Label Header.
        TextView tvPrice = new TextView(getContext());
        lp = new TableRow.LayoutParams(width, TableRow.LayoutParams.WRAP_CONTENT);
        tvPrice.setLayoutParams(lp);
        tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsizeBig);
        tvPrice.setGravity(Gravity.CENTER);
        tvPrice.setText(CDSConstants.cdsTemplate.getPriceLabel());
        tvPrice.setBackgroundColor(Color.parseColor("#005A91"));
        tvPrice.setTextColor(Color.parseColor("#ffffff"));
        tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsizeBig);

        //Amount Label Header.
        TextView tvAmount = new TextView(getContext());
        lp = new TableRow.LayoutParams(width, TableRow.LayoutParams.WRAP_CONTENT);
        tvAmount.setLayoutParams(lp);
        tvAmount.setGravity(Gravity.CENTER);
        tvAmount.setText(CDSConstants.cdsTemplate.getAmountLabel());
        tvAmount.setBackgroundColor(Color.parseColor("#005A91"));
        tvAmount.setTextColor(Color.parseColor("#ffffff"));
        tvAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsizeBig);

        // Add row to the TableRow.
        TableRow tr = new TableRow(getContext());
        // Id 0 keeps the header row apart from the item rows, which start at 1.
        tr.setId(0);
        // Match-parent width lets the stretched columns span the whole header table.
        TableLayout.LayoutParams tbLp = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);

        tr.addView(tvItem);
        tr.addView(tvQty);
        tr.addView(tvPrice);
        tr.addView(tvAmount);

        tableOrderHeader.addView(tr, tbLp);

        // The zero texts match the 0.00 pattern used for real values, with the dollar prefix only
        // on the total, so the layout does not jump when the first update arrives.
        tv_NumberOfItems_Value.setText("0");
        tv_Discount_Value.setText("0.00");
        tv_Charges_Value.setText("0.00");
        tv_Total_Value.setText("$0.00");
    }

    /**
     * Does nothing when cdsPayment is null, leaving the previous state visible.
     */
    public void setPaymentComponentOnForm(CDSPayment cdsPayment){
        try {
            if(cdsPayment != null){
                setDisplayOfComponents(CDSConstants.SECOND_DISPLAY_CASE_PAYMENT);
                DecimalFormat decFormat = new DecimalFormat("0.00");
                // A null title keeps the text from the previous payment display instead of
                // clearing it.
                if(cdsPayment.getTitleLabel() != null){
                    tv_Payment_Title_Label.setText(cdsPayment.getTitleLabel());
                }

                tv_Payment_Total_Label.setText(cdsPayment.getTotalLabel());
                // Each amount is shown with a dollar prefix and two decimals. Example: a total of
                // 25.5 shows as $25.50.
                tv_Payment_Total_Value.setText("$" + decFormat.format(cdsPayment.getTotal()));
                tv_Payment_Payment_Label.setText(cdsPayment.getPaymentLabel());
                tv_Payment_Payment_Value.setText("$" + decFormat.format(cdsPayment.getPayment()));
                tv_Payment_Tip_Label.setText(cdsPayment.getTipChargeDueLabel());
                tv_Payment_Tip_Value.setText("$" +decFormat.format(cdsPayment.getTipChargeDue()));
            }
        } catch (Exception e) {
            // As in the other state methods, the error is logged and shown as a short toast.
            e.printStackTrace();
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

}
