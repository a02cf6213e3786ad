/*
 * Offers two upgrade paths. Tapping the online option opens ServiceUpgradeOnlinePayActivity.
 * Tapping the agents option shows ServiceUpgradeDialogFragment over this screen, and that dialog
 * reports the entered name, phone, code and type through OnConfirmListener.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.ui.home.fragment.ServiceUpgradeDialogFragment;
import com.velnono.intelligencenewmedia.widget.ElasticVIews.ElasticButton;

public class ServiceUpgradeActivity extends BaseTitleBarActivity {

    @BindView(R.id.eb_state)
    ElasticButton mEbState;

    @Override
    protected int getMainView() {
        return R.layout.activity_service_upgrade;
    }

    @Override
    protected void init() {
        setCenterTitle("服务升级");
    }

    /**
     * ButterKnife routes clicks on both views to this one handler, and the view id picks the
     * branch.
     */
    @OnClick({R.id.tv_online, R.id.tv_agents})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_online:
                Intent intent = new Intent(mContext, ServiceUpgradeOnlinePayActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_agents:
                showDialog();
                break;
        }
    }

    public void showDialog() {
        ServiceUpgradeDialogFragment dialog = new ServiceUpgradeDialogFragment();
        FragmentManager manager = getSupportFragmentManager();
        // The listener is set before show, so it is already in place when the dialog's confirm
        // action fires.
        dialog.setListener(new ServiceUpgradeDialogFragment.OnConfirmListener() {
            @Override
            public void onConfirmSelected(String name, String phone, String code, String type) {

            }
        });
        // The tag "service_upgrade" identifies this dialog in the support FragmentManager.
        dialog.show(manager, "service_upgrade");
    }
}
