// Stand-in for Android-PickerView (com.bigkoo.pickerview.model.IPickerViewData): an item that gives the text the
// wheel shows for it (other items show their toString()).
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
