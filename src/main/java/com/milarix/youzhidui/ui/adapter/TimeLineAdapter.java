/*
 * Displays trace entries as a vertical timeline using a plain RecyclerView adapter. Each row's
 * view type comes from TimelineView, based on its position and the total count, so the end rows
 * can draw their lines differently from middle rows. Each holder initialises its line once from
 * that type. Binding puts an active marker on row 0 and a plain tinted marker elsewhere, then
 * shows the station text and time. The context and inflater are captured in onCreateViewHolder, so
 * binding depends on a holder having been created first.
 */
package com.milarix.youzhidui.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.vipulasri.timelineview.TimelineView;
import com.milarix.youzhidui.Bean.TimeLineModel;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.utils.VectorDrawableUtils;

import java.util.List;

public class TimeLineAdapter extends RecyclerView.Adapter<TimeLineAdapter.TimeLineViewHolder> {
    private List<TimeLineModel.TracesBean> mFeedList;
    private Context mContext;
    private boolean mWithLinePadding;
    private LayoutInflater mLayoutInflater;

    public TimeLineAdapter(List<TimeLineModel.TracesBean> feedList, boolean withLinePadding) {
        mFeedList = feedList;
        mWithLinePadding = withLinePadding;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from both the position and getItemCount(), so the same position can get a
        // different type after the list size changes.
        return TimelineView.getTimeLineViewType(position, getItemCount());
    }

    @Override
    public TimeLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);

        View view = mLayoutInflater.inflate(R.layout.item_timeline, parent, false);

        return new TimeLineViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final TimeLineViewHolder holder, int position) {
        TimeLineModel.TracesBean timeLineModel = mFeedList.get(position);

        // Row 0 gets ic_marker_active, tinted through VectorDrawableUtils. Other rows get
        // ic_marker with the same colour passed separately to setMarker.
        if (position == 0) {
            holder.mTimelineView.setMarker(VectorDrawableUtils.getDrawable(mContext, R.drawable.ic_marker_active, R.color.home_bom_01));
        } else {

            holder.mTimelineView.setMarker(ContextCompat.getDrawable(mContext, R.drawable.ic_marker), ContextCompat.getColor(mContext, R.color.home_bom_01));
        }

        holder.text_timeline_title.setText(timeLineModel.getAcceptStation());
        holder.text_timeline_date.setText(timeLineModel.getAcceptTime());

    }

    @Override
    public int getItemCount() {
        // A null feed list counts as empty, so the adapter can be built before data arrives, and
        // no row is bound while the count is 0.
        return (mFeedList != null ? mFeedList.size() : 0);
    }

    public class TimeLineViewHolder extends RecyclerView.ViewHolder {

        public TimelineView mTimelineView;
        public AppCompatTextView text_timeline_date, text_timeline_title;

        public TimeLineViewHolder(View itemView, int viewType) {
            super(itemView);
            mTimelineView = itemView.findViewById(R.id.timeline);
            // initLine runs once per created holder. Because holders are kept apart by view type,
            // a recycled holder always carries the line style for its type.
            mTimelineView.initLine(viewType);
            text_timeline_date = itemView.findViewById(R.id.text_timeline_date);
            text_timeline_title = itemView.findViewById(R.id.text_timeline_title);
        }
    }
}
