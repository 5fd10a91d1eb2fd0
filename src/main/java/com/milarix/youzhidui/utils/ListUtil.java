package com.milarix.youzhidui.utils;

import java.util.List;

public class ListUtil {

    /** True for a list that is null or holds nothing. */
    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }
}
