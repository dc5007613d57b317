/*
 * Renders each Feed as a message row. A date header appears only where a feed's date differs from
 * the row above. Each row also has a side line whose colour cycles through three colours, the
 * class name, time, message text, teacher avatar, sender, an image grid and a stamp button. Rows
 * are recycled through the ViewHolder stored as the view's tag, so getView writes both outcomes of
 * each condition rather than relying on defaults. Non-teachers tap the stamp button to open a
 * PointDialog placed above it; on dismiss the chosen stamp's icon replaces the button image.
 * Tapping the row, or blank space in the grid, opens MessageDetailActivity with the feed.
 */
package com.milabex.client.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milabex.client.R;
import com.milabex.client.activity.message.MessageDetailActivity;
import com.milabex.client.config.Cache;
import com.milabex.client.dialog.PointDialog;
import com.milabex.client.model.Feed;
import com.milabex.client.model.Role;
import com.milabex.client.model.StampEnum;
import com.milabex.client.util.ImageLoadUtil;
import com.milabex.client.widget.MyImageSpan;
import com.joey.library.base.BaseListViewAdapter;
import com.joey.library.util.ScreenUtil;
import com.joey.library.util.StringUtil;
import com.joey.library.view.GridViewForScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * 通知列表适配器
 */
public class MessageListAdapter extends BaseListViewAdapter<Feed> {

    /**
     * mContext and getItem, used throughout getView, come from BaseListViewAdapter and are backed
     * by this context and list.
     */
    public MessageListAdapter(Context mContext, ArrayList<Feed> dataList) {
        super(mContext, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // The first use of a row inflates the layout and attaches a new holder as its tag; later
        // calls with a recycled view take that holder back instead of looking up the views again.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_list_message, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String previousStr;
        // The first row has no predecessor, so it gets a date header unless its own date string is
        // empty.
        if (position <= 0) {
            previousStr = "";
        } else {
            previousStr = getItem(position - 1).getCreatedDate().getDate();
        }

        final Feed feed = getItem(position);
        String currentStr = feed.getCreatedDate().getDate();

        // For dates A, A, B, row 0 shows header A, row 1 hides its header and shows the divider,
        // and row 2 shows header B.
        if (currentStr.equals(previousStr)) {
            viewHolder.dateLL.setVisibility(View.GONE);
            viewHolder.dividerV.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dateLL.setVisibility(View.VISIBLE);
            viewHolder.dateTV.setText(currentStr);
            viewHolder.dividerV.setVisibility(View.GONE);
        }


        int resId = R.color.line_2;
        // The remainder picks the side colour: 0 gives line_2, 1 gives line_3, 2 gives line_4, so
        // position 4 gives line_3. The initial value only satisfies definite assignment, because
        // positions are non-negative and every remainder has a case.
        switch (position % 3) {
            case 0:
                resId = R.color.line_2;
                break;
            case 1:
                resId = R.color.line_3;
                break;
            case 2:
                resId = R.color.line_4;
                break;
        }
        viewHolder.lineV.setBackgroundColor(mContext.getResources().getColor(resId));

        viewHolder.nameTV.setText(feed.getClassName());
        viewHolder.timeTV.setText(feed.getCreatedDate().getTimestamp());

        if (feed.getSchedule() != null) {
            // The text is "[time] ", the schedule timestamp, two tabs and the message. The first
            // six characters are then replaced by the deadline image, and the timestamp is
            // coloured from index 7 to 7 plus its length. For a five-character timestamp, that is
            // indices 7 to 12.
            SpannableString sb0 = new SpannableString(StringUtil.ToDBC("[time] " + feed.getSchedule().getTimestamp() + "\t\t" + feed.getMessage()));
            MyImageSpan span = new MyImageSpan(mContext, R.mipmap.ic_deadline);
            sb0.setSpan(span, 0, "[time]".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sb0.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue_3f9ad0)), "[time]".length() + 1, "[time]".length() + feed.getSchedule().getTimestamp().length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            viewHolder.contentTV.setText(sb0);
        } else {
            viewHolder.contentTV.setText(feed.getMessage());
            // Compound drawables are cleared only in this branch, where the text is plain.
            viewHolder.contentTV.setCompoundDrawables(null, null, null, null);
        }

        // A null or empty icon URL shows the launcher icon, so a recycled row never keeps another
        // teacher's avatar.
        if (!TextUtils.isEmpty(feed.getTeacherIcon())) {
            ImageLoadUtil.displayImage(feed.getTeacherIcon(), viewHolder.imageIV);
        } else {
            viewHolder.imageIV.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_launcher));
        }

        viewHolder.fromTV.setText("来自 " + feed.getTeacherName());

        // A null image list counts the same as an empty one.
        boolean hasImage = feed.getImages() != null && feed.getImages().size() > 0;

        if (hasImage) {
            MessageGridAdapter mgv = new MessageGridAdapter(mContext, feed.getImages());
            viewHolder.gridView.setAdapter(mgv);
            viewHolder.gridView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.gridView.setAdapter(null);
            // Clearing the adapter removes the previous feed's images from a recycled grid.
            // INVISIBLE keeps the grid's space in the layout, whereas GONE would collapse it.
            viewHolder.gridView.setVisibility(View.INVISIBLE);
        }

        // Teachers never see the stamp button; other roles get it along with its click handler and
        // current stamp icon.
        if (Cache.getUser().getRole().equals(Role.TEACHER)) {
            viewHolder.pointIV.setVisibility(View.GONE);
        } else {
            viewHolder.pointIV.setVisibility(View.VISIBLE);

            // The anonymous listeners need a final reference to the holder; the feed is fetched
            // again with getItem(position) when the click happens.
            final ViewHolder finalViewHolder = viewHolder;
            viewHolder.pointIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PointDialog pointDialog = new PointDialog(mContext, getItem(position));
                    // The dialog's top-left corner is placed at button x minus dialog width plus
                    // 35dp, and button y minus dialog height minus 15dp. For a button at (900,
                    // 1200), a 600x300 dialog, and 35dp and 15dp converting to 105px and 45px,
                    // this gives (405, 855), above and to the left of the button.
                    int height = pointDialog.getHeight();
                    int width = pointDialog.getWidth();
                    int[] location = new int[2];
                    finalViewHolder.pointIV.getLocationOnScreen(location);
                    pointDialog.setPosition(location[0] - width + ScreenUtil.dp2px(mContext, 35), location[1] - height - ScreenUtil.dp2px(mContext, 15));
                    pointDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // When the dialog closes without a selection, the button keeps its
                            // previous image.
                            if (pointDialog.getSelectStamp() != null) {
                                finalViewHolder.pointIV.setImageDrawable(mContext.getResources().
                                        getDrawable(stampSource(pointDialog.getSelectStamp())));
                            }
                        }
                    });
                    pointDialog.show();
                }
            });


            // A missing stamp shows ic_plane, the same icon stampSource returns for an unmatched
            // value.
            if (feed.getUserStamp() != null) {
                viewHolder.pointIV.setImageDrawable(mContext.getResources().
                        getDrawable(stampSource(feed.getUserStamp())));
            } else {
                viewHolder.pointIV.setImageDrawable(mContext.getResources().
                        getDrawable(R.mipmap.ic_plane));
            }

        }

        // The date header and avatar have no click handler of their own.
        viewHolder.dateLL.setOnClickListener(null);
        viewHolder.imageIV.setOnClickListener(null);
        // Touching empty space in the image grid opens the same detail screen as tapping the row.
        viewHolder.gridView.setOnTouchBlankPositionListener(new GridViewForScrollView.OnTouchBlankPositionListener() {
            @Override
            public boolean onTouchBlankPosition() {
                Intent intent = new Intent(mContext, MessageDetailActivity.class);
                intent.putExtra("feed", feed);
                mContext.startActivity(intent);
                return false;
            }
        });

        // The listener is replaced on every call, so a recycled row opens the feed it currently
        // shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MessageDetailActivity.class);
                intent.putExtra("feed", feed);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }



    /**
     * Maps a stamp to its drawable, and any unlisted value to ic_plane. Both callers check for
     * null first, since a switch on a null enum throws.
     */
    private int stampSource(StampEnum se) {
        switch (se) {
            case STAMP_A:
                return R.mipmap.ic_a;
            case STAMP_B:
                return R.mipmap.ic_b;
            case STAMP_C:
                return R.mipmap.ic_c;
            case STAMP_D:
                return R.mipmap.ic_d;
            case STAMP_QUESTION:
                return R.mipmap.ic_question;
            case STAMP_STAR:
                return R.mipmap.ic_star;
            case STAMP_CROSS:
                return R.mipmap.ic_wrong;
            case STAMP_CHECK:
                return R.mipmap.ic_right;
            default:
                return R.mipmap.ic_plane;
        }
    }



    /**
     * ButterKnife.bind fills these fields from the row view through the matching ViewBinder; one
     * holder lives with each recycled row view.
     */
    class ViewHolder {
        @Bind(R.id.dateLL)
        LinearLayout dateLL;
        @Bind(R.id.dateTV)
        TextView dateTV;
        @Bind(R.id.lineV)
        View lineV;
        @Bind(R.id.nameTV)
        TextView nameTV;
        @Bind(R.id.imageIV)
        CircleImageView imageIV;
        @Bind(R.id.timeTV)
        TextView timeTV;
        @Bind(R.id.contentTV)
        TextView contentTV;
        @Bind(R.id.gridView)
        GridViewForScrollView gridView;
        @Bind(R.id.pointIV)
        ImageView pointIV;
        @Bind(R.id.fromTV)
        TextView fromTV;

        @Bind(R.id.dividerV)
        View dividerV;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
