// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** The title of one page, told when its page becomes or stops being current and how far a scroll has gone. */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** leavePercent: 0 while the page is current, 1 once it has been left. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** enterPercent: 0 while another page is current, 1 once this one is. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
