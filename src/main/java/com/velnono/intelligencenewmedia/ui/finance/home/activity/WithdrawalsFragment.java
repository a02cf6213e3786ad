/*
 * Shows the static fragment_withdrawals layout and holds no logic, inflating it without attaching
 * so the fragment manager can place it in the container.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnono.intelligencenewmedia.R;

/**
 * 提现
 */
public class WithdrawalsFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_withdrawals, container, false);
    }
}
