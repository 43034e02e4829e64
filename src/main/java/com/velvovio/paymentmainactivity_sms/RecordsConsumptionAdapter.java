/*
 * List adapter that shows consumption records from RecordsConsumptionActivity.records as rows of
 * six equal-width columns: row number, softgood, money, pay type, pay state and time. Each row is
 * a LinearLayout built in code, with 1 dp vertical dividers between the columns. Its text views
 * are kept in a ViewHolder stored as the row's tag, so recycled rows skip rebuilding. Rows
 * alternate between two background and text colour pairs by position.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

final class RecordsConsumptionAdapter extends BaseAdapter {

    /**
     * Used only to construct the row views; the records and the holder come from the activity.
     */
    private Context context;
    private RecordsConsumptionActivity recordsActivity;

    public RecordsConsumptionAdapter(RecordsConsumptionActivity activity,
                                     Context context) {
        recordsActivity = activity;
        this.context = context;
    }

    @Override
    public final int getCount() {
        // Reads the activity's list on every call, so the row count always follows the list's
        // current size.
        return recordsActivity.records.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself, not the record; code that needs the record reads records
        // directly.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        // Ids are just positions, so they stay valid only while the list order does not change.
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A null convertView means no recycled row is available, so a new row and holder are
        // built; otherwise the holder is taken back from the tag.
        if (convertView == null) {
            // The holder's six text fields are filled below and kept with the row for reuse.
            holder = new ViewHolder(recordsActivity);
            LinearLayout linearLayout = new LinearLayout(context);
            // The row uses AbsListView.LayoutParams because its parent is the list; FILL_PARENT
            // width with WRAP_CONTENT height lets the row grow with its text.
            linearLayout.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.FILL_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            linearLayout.setGravity(Gravity.CENTER);

            holder.numberText = new TextView(context);
            // Every text column gets weight 1, so all six share the width left after the dividers
            // equally. For example, a 610 px row with five 2 px dividers leaves 600 px, which
            // gives each column 100 px.
            holder.numberText.setLayoutParams(new LinearLayout.LayoutParams(
                    AbsListView.LayoutParams.FILL_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT, 1));
            holder.numberText.setGravity(Gravity.CENTER);
            // 15 sp follows the user's font size setting; #666666 is the even-row text colour, and
            // it is reset per position below.
            holder.numberText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            holder.numberText.setTextColor(Color.parseColor("#666666"));
            linearLayout.addView(holder.numberText);

            // 分隔线
            ImageView imageView_1 = new ImageView(context);
            imageView_1.setLayoutParams(new LinearLayout.LayoutParams(
                    DensityUtil.dipToPx(context, 1),
                    AbsListView.LayoutParams.FILL_PARENT));
            imageView_1.setBackgroundColor(Color.parseColor("#39373a"));
            linearLayout.addView(imageView_1);

            holder.softgoodText = new TextView(context);
            holder.softgoodText.setLayoutParams(new LinearLayout.LayoutParams(
                    AbsListView.LayoutParams.FILL_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT, 1));
            holder.softgoodText.setGravity(Gravity.CENTER);
            holder.softgoodText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            holder.softgoodText.setTextColor(Color.parseColor("#666666"));
            linearLayout.addView(holder.softgoodText);

            // 分隔线
            ImageView imageView_2 = new ImageView(context);
            imageView_2.setLayoutParams(new LinearLayout.LayoutParams(
                    DensityUtil.dipToPx(context, 1),
                    AbsListView.LayoutParams.FILL_PARENT));
            imageView_2.setBackgroundColor(Color.parseColor("#39373a"));
            linearLayout.addView(imageView_2);

            // The same setup repeats for the money, pay type, pay state and time columns; a style
            // change to one column has to be made to all six to keep the rows aligned.
            holder.moneyText = new TextView(context);
            holder.moneyText.setLayoutParams(new LinearLayout.LayoutParams(
                    AbsListView.LayoutParams.FILL_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT, 1));
            holder.moneyText.setGravity(Gravity.CENTER);
            holder.moneyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            holder.moneyText.setTextColor(Color.parseColor("#666666"));
            linearLayout.addView(holder.moneyText);

            // 分隔线
            ImageView imageView_3 = new ImageView(context);
            imageView_3.setLayoutParams(new LinearLayout.LayoutParams(
                    DensityUtil.dipToPx(context, 1),
                    AbsListView.LayoutParams.FILL_PARENT));
            imageView_3.setBackgroundColor(Color.parseColor("#39373a"));
            linearLayout.addView(imageView_3);

            holder.paytypeText = new TextView(context);
            holder.paytypeText.setLayoutParams(new LinearLayout.LayoutParams(
                    AbsListView.LayoutParams.FILL_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT, 1));
            holder.paytypeText.setGravity(Gravity.CENTER);
            holder.paytypeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            holder.paytypeText.setTextColor(Color.parseColor("#666666"));
            linearLayout.addView(holder.paytypeText);

            // 分隔线
            ImageView imageView_4 = new ImageView(context);
            imageView_4.setLayoutParams(new LinearLayout.LayoutParams(
                    DensityUtil.dipToPx(context, 1),
                    AbsListView.LayoutParams.FILL_PARENT));
            imageView_4.setBackgroundColor(Color.parseColor("#39373a"));
            linearLayout.addView(imageView_4);

            holder.paystateText = new TextView(context);
            holder.paystateText.setLayoutParams(new LinearLayout.LayoutParams(
                    AbsListView.LayoutParams.FILL_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT, 1));
            holder.paystateText.setGravity(Gravity.CENTER);
            holder.paystateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            holder.paystateText.setTextColor(Color.parseColor("#666666"));
            linearLayout.addView(holder.paystateText);

            // 分隔线
            ImageView imageView_5 = new ImageView(context);
            imageView_5.setLayoutParams(new LinearLayout.LayoutParams(
                    DensityUtil.dipToPx(context, 1),
                    AbsListView.LayoutParams.FILL_PARENT));
            imageView_5.setBackgroundColor(Color.parseColor("#39373a"));
            linearLayout.addView(imageView_5);

            holder.timeText = new TextView(context);
            holder.timeText.setLayoutParams(new LinearLayout.LayoutParams(
                    AbsListView.LayoutParams.FILL_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT, 1));
            holder.timeText.setGravity(Gravity.CENTER);
            holder.timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            holder.timeText.setTextColor(Color.parseColor("#666666"));
            linearLayout.addView(holder.timeText);

            // The tag links the row to its holder, and the else branch below depends on it when
            // the view is recycled.
            convertView = linearLayout;
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Colours are set on every call, not only when the row is created, because a recycled row
        // may come from a position of the other parity. For example, position 0 is even and gets
        // #e7e7e7 with dark text, while position 1 gets #bbbbbb with white text.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(Color.parseColor("#e7e7e7"));
            holder.numberText.setTextColor(Color.parseColor("#666666"));
            holder.softgoodText.setTextColor(Color.parseColor("#666666"));
            holder.moneyText.setTextColor(Color.parseColor("#666666"));
            holder.paytypeText.setTextColor(Color.parseColor("#666666"));
            holder.paystateText.setTextColor(Color.parseColor("#666666"));
            holder.timeText.setTextColor(Color.parseColor("#666666"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#bbbbbb"));
            holder.numberText.setTextColor(Color.parseColor("#ffffff"));
            holder.softgoodText.setTextColor(Color.parseColor("#ffffff"));
            holder.moneyText.setTextColor(Color.parseColor("#ffffff"));
            holder.paytypeText.setTextColor(Color.parseColor("#ffffff"));
            holder.paystateText.setTextColor(Color.parseColor("#ffffff"));
            holder.timeText.setTextColor(Color.parseColor("#ffffff"));
        }

        // Displayed numbers start at 1, so position 4 shows 5.
        holder.numberText.setText((position + 1) + "");
        // Each record is read as a raw Map; a missing key gives null, which String.valueOf turns
        // into the text "null".
        holder.softgoodText.setText(String.valueOf(((Map) recordsActivity.records.get(position))
                .get("softgood")));
        holder.moneyText.setText(String
                .valueOf(((Map) recordsActivity.records.get(position)).get("money")));
        holder.paytypeText.setText(String.valueOf(((Map) recordsActivity.records.get(position))
                .get("paytype")));
        holder.paystateText.setText(String.valueOf(((Map) recordsActivity.records.get(position))
                .get("paystate")));
        holder.timeText.setText(String
                .valueOf(((Map) recordsActivity.records.get(position)).get("time")));

        return convertView;
    }
}
