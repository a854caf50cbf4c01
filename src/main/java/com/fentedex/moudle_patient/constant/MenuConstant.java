package com.fentedex.moudle_patient.constant;

import java.util.Arrays;
import java.util.List;

/** Menus of the patient screens. */
public class MenuConstant {
    private static final MenuConstant INSTANCE = new MenuConstant();

    public static MenuConstant getInstance() {
        return INSTANCE;
    }

    /** The chat's end menu: exit and refund, end the consultation. */
    public List<String> getChatRightList() {
        return Arrays.asList("退诊退费", "结束问诊");
    }
}
