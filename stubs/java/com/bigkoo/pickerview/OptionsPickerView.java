// Stand-in for PickerView's OptionsPickerView (com.bigkoo.pickerview.OptionsPickerView): a picker dialog of up to three wheels.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * One wheel per list given to setPicker. With linkage, the second wheel shows the list under the
 * first wheel's row and the third the list under the first two. An item shows its
 * getPickerViewText() when it is an IPickerViewData, else its toString(). The submit button hands
 * the chosen rows (0 for a wheel not shown) to the listener and closes the dialog; cancel only
 * closes it.
 */
public class OptionsPickerView {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Builder b;
    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<?> items1;
    private List<? extends List<?>> items2;
    private List<? extends List<? extends List<?>>> items3;

    private OptionsPickerView(final Builder b) {
        this.b = b;
        Context context = b.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(b.outSideCancelable);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(b.bgColor);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(b.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        TextView cancel = label(b.cancelText, b.subCalSize, b.cancelColor);
        bar.addView(cancel, new LinearLayout.LayoutParams(-2, -2));
        TextView title = label(b.titleText, b.titleSize, b.titleColor);
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
        final TextView submit = label(b.submitText, b.subCalSize, b.submitColor);
        bar.addView(submit, new LinearLayout.LayoutParams(-2, -2));
        root.addView(bar);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            final int wheel = i;
            // The wheels are platform NumberPickers, while the library draws its own wheel views,
            // so the look, spacing and scrolling differ from the real picker.
            NumberPicker picker = wheels[i] = new NumberPicker(context);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // NumberPicker has no setTextSize below Android 10, so the size from
            // setContentTextSize is ignored there; the library applies it to its wheels on every
            // version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, b.contentTextSize,
                        context.getResources().getDisplayMetrics()));
            }
            picker.setOnValueChangedListener((p, oldVal, newVal) -> refresh(wheel + 1));
            row.addView(picker, new LinearLayout.LayoutParams(0, -2, 1));
        }
        root.addView(row);
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            if (b.listener != null) b.listener.onOptionsSelect(chosen(0), chosen(1), chosen(2), submit);
            dialog.dismiss();
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private TextView label(String text, int sp, int color) {
        TextView tv = new TextView(b.context);
        tv.setText(text);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        return tv;
    }

    private int chosen(int wheel) {
        return wheels[wheel].getVisibility() == View.VISIBLE ? wheels[wheel].getValue() : 0;
    }

    public void setPicker(List<?> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        fill(0, items1, b.option1);
        fill(1, under(items2, linked(0)), b.option2);
        fill(2, under(under(items3, linked(0)), linked(1)), b.option3);
    }

    /** Refills the wheels from the given one on, from the rows chosen before it. */
    private void refresh(int from) {
        if (from <= 1) fill(1, under(items2, linked(0)), 0);
        if (from <= 2) fill(2, under(under(items3, linked(0)), linked(1)), 0);
    }

    private int linked(int wheel) {
        return b.linkage ? chosen(wheel) : 0;
    }

    private static <E> E under(List<? extends E> lists, int index) {
        return lists == null || index >= lists.size() ? null : lists.get(index);
    }

    private void fill(int wheel, List<?> items, int selected) {
        NumberPicker picker = wheels[wheel];
        if (items == null || items.isEmpty()) {
            picker.setVisibility(View.GONE);
            return;
        }
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) names[i] = text(items.get(i));
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(Math.min(selected, names.length - 1));
        picker.setWrapSelectorWheel(b.cyclic[wheel]);
        picker.setVisibility(View.VISIBLE);
    }

    private static String text(Object item) {
        return item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String submitText = "确定";
        private String cancelText = "取消";
        private String titleText = "";
        private int subCalSize = 17;
        private int titleSize = 18;
        private int contentTextSize = 18;
        private int titleColor = Color.BLACK;
        private int submitColor = Color.BLUE;
        private int cancelColor = Color.BLUE;
        private int titleBgColor = 0xFFF5F5F5;
        private int bgColor = Color.WHITE;
        private boolean linkage = true;
        private boolean outSideCancelable = true;
        private final boolean[] cyclic = new boolean[3];
        private int option1, option2, option3;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setTitleText(String text) {
            titleText = text;
            return this;
        }

        public Builder setSubCalSize(int sp) {
            subCalSize = sp;
            return this;
        }

        public Builder setTitleSize(int sp) {
            titleSize = sp;
            return this;
        }

        public Builder setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder setBgColor(int color) {
            bgColor = color;
            return this;
        }

        public Builder setContentTextSize(int sp) {
            contentTextSize = sp;
            return this;
        }

        public Builder setLinkage(boolean linkage) {
            this.linkage = linkage;
            return this;
        }

        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            cyclic[0] = cyclic1;
            cyclic[1] = cyclic2;
            cyclic[2] = cyclic3;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2, int option3) {
            this.option1 = option1;
            this.option2 = option2;
            this.option3 = option3;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
