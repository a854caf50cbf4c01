package com.fentedex.moudle_patient.fragment;

import androidx.fragment.app.Fragment;

/** 添加患者 - 手动添加 */
public class AddPatManualFragment extends Fragment {
}
