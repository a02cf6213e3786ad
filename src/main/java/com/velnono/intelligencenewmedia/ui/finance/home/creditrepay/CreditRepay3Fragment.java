/*
 * Repayment-plan entry page with no data of its own. Its layout supplies two buttons, one opening
 * the plan status screen and the other the plan creation screen.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.creditrepay;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFragment;

public class CreditRepay3Fragment extends BaseFragment {


    @Override
    protected int getLayoutID() {
        return R.layout.fragment_credit_repay3;
    }

    @Override
    protected void init() {
        super.init();
    }


    @OnClick({R.id.iv_plan_status, R.id.iv_make_plan})
    public void onClick(View view) {
        // Both screens are started with no extras, so they must load whatever they need
        // themselves.
        switch (view.getId()) {
            case R.id.iv_plan_status:
                startActivity(new Intent(getActivity(), CreditRepayPlanStatusActivity.class));
                break;
            case R.id.iv_make_plan:
                startActivity(new Intent(getActivity(), CreditRepayCreatePlanActivity.class));
                break;
        }
    }
}
