// Stand-in for FlowLayout (com.zhy.view.flowlayout.TagFlowLayout): the members the app calls.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout of the tags its TagAdapter makes. A click selects or deselects a tag, up to the max
 * select count (with a max of 1 the new tag replaces the old one); selected tags are in the checked
 * state, and each change is reported to the OnSelectListener.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter mTagAdapter;
    private int mSelectedMax = -1;
    /**
     * The selection is not saved with the instance state here, unlike the library, which restores
     * the chosen positions.
     */
    private final Set<Integer> mSelected = new HashSet<>();
    private OnSelectListener mOnSelectListener;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    /**
     * The max_select attribute is not read, so the limit stays -1 until setMaxSelectCount is
     * called, unlike the library, which takes it from the layout.
     */
    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** -1 for no limit. */
    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        adapter.mLayout = this;
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    void changeAdapter() {
        removeAllViews();
        mSelected.clear();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tag = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            TagView tagView = new TagView(getContext());
            tag.setDuplicateParentStateEnabled(true);
            tagView.setLayoutParams(tag.getLayoutParams() != null ? tag.getLayoutParams()
                    : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tag.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            tagView.addView(tag);
            addView(tagView);
            if (mTagAdapter.mCheckedPosList.contains(i)) setChecked(i, true);
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position);
                }
            });
        }
    }

    private void setChecked(int position, boolean checked) {
        TagView tagView = (TagView) getChildAt(position);
        tagView.setChecked(checked);
        if (checked) {
            mSelected.add(position);
            mTagAdapter.onSelected(position, tagView.getChildAt(0));
        } else {
            mSelected.remove(position);
            mTagAdapter.unSelected(position, tagView.getChildAt(0));
        }
    }

    private void toggle(int position) {
        if (mSelected.contains(position)) {
            setChecked(position, false);
        } else if (mSelectedMax == 1 && mSelected.size() == 1) {
            setChecked(mSelected.iterator().next(), false);
            setChecked(position, true);
        } else if (mSelectedMax > 0 && mSelected.size() >= mSelectedMax) {
            return;
        } else {
            setChecked(position, true);
        }
        if (mOnSelectListener != null) mOnSelectListener.onSelected(new HashSet<>(mSelected));
    }

    /** Holds one tag and gives it the checked state, so state_checked selectors apply to it. */
    static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECK_STATE = {android.R.attr.state_checked};
        private boolean mChecked;

        TagView(Context context) {
            super(context);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] states = super.onCreateDrawableState(extraSpace + 1);
            if (mChecked) mergeDrawableStates(states, CHECK_STATE);
            return states;
        }

        @Override
        public void setChecked(boolean checked) {
            if (mChecked != checked) {
                mChecked = checked;
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return mChecked;
        }

        @Override
        public void toggle() {
            setChecked(!mChecked);
        }
    }
}
