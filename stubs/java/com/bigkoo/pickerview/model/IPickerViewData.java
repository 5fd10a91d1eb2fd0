// Stand-in for PickerView's IPickerViewData (com.bigkoo.pickerview.model.IPickerViewData).
package com.bigkoo.pickerview.model;

/** An item that gives OptionsPickerView the text to show for it. */
public interface IPickerViewData {
    String getPickerViewText();
}
