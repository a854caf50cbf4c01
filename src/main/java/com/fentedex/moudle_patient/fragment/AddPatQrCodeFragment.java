package com.fentedex.moudle_patient.fragment;

import androidx.fragment.app.Fragment;

/** 添加患者 - 扫码添加 */
public class AddPatQrCodeFragment extends Fragment {
}
