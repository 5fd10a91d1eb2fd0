package com.milarix.youzhidui.tabGround;

/**
 * The goods attribute tags. The app uses only ViewColor, the look of a tag in one state (banned,
 * default, clicked): ShopTagDiglog keeps the three it is given but draws its tags from its own
 * layout, so no colour is read.
 */
public class TagContainerLayout {

    public static class ViewColor {
        /** The banned look. */
        public ViewColor() {
        }

        public ViewColor(int backgroundColor, int borderColor, int textColor) {
        }
    }
}
