package com.fentedex.moudle_patient.fragment;

import androidx.fragment.app.Fragment;

/** 添加患者 - 智能推荐 */
public class AddPatSmartFragment extends Fragment {
}
