/*
 * Shows an app-update prompt inside a dialog and, on confirm, downloads the new APK through
 * InstallUtils, reporting progress on a bar before handing the file to the installer. The host
 * must let the view be created first and then call initFragment, which needs tvUpdateMsg bound and
 * supplies the dialog and VersionUpdateResp that the click handler and callbacks use. Download
 * callbacks arrive after the click has returned and may come after onDestroyView has unbound the
 * views, which is why they check the bound fields for null.
 */
package cao.huasheng.fx.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cao.huasheng.fx.R;
import cao.huasheng.fx.base.BaseFragment;
import cao.huasheng.fx.https.resp.VersionUpdateResp;

import com.maning.updatelibrary.InstallUtils;

public class AppUpdateFragment extends BaseFragment {

    @BindView(R.id.tv_update_msg)
    TextView tvUpdateMsg;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.btn_cancer)
    TextView btnCancer;
    @BindView(R.id.btn_sure)
    TextView btnSure;
    @BindView(R.id.btn_service)
    TextView btnService;
    Unbinder unbinder;

    VersionUpdateResp versionUpdateResp;
    Dialog dialog;

    /**
     * Must follow onCreateView, because tvUpdateMsg is only bound there; dialog and
     * versionUpdateResp stay null until this runs, and the buttons rely on them.
     */
    public void initFragment(Dialog dialog, VersionUpdateResp resp) {
        this.dialog = dialog;
        this.versionUpdateResp = resp;
        tvUpdateMsg.setText(versionUpdateResp.getMessage());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so no container applies the root's layout params.
        view = inflater.inflate(R.layout.fragment_appupdate, null);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void download(String url) {
        new InstallUtils(context, url, "hltapk", new InstallUtils.DownloadCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(String path) {
                // The finished file's path goes straight to the installer; both install outcomes
                // restore the confirm button and dismiss the dialog.
                InstallUtils.installAPK(context, path, new InstallUtils.InstallCallBack() {
                    @Override
                    public void onSuccess() {
                        // After 后台下载 the download can outlive the screen: once unbind() has nulled
                        // its views, this and the other callbacks leave them alone.
                        if (btnSure == null) {
                            return;
                        }
                        btnSure.setEnabled(true);
                        btnSure.setVisibility(View.VISIBLE);
                        btnService.setVisibility(View.GONE);
                        dialog.dismiss();
                    }

                    @Override
                    public void onFail(Exception e) {
                        if (btnSure == null) {
                            return;
                        }
                        btnSure.setEnabled(true);
                        btnSure.setVisibility(View.VISIBLE);
                        btnService.setVisibility(View.GONE);
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onLoading(long total, long current) {
                if (progressBar == null) {
                    return;
                }
                // Percentage computed in long arithmetic before narrowing. For current 5,000,000
                // of total 20,000,000 this gives 500,000,000 / 20,000,000 = 25; multiplying first
                // keeps the value that dividing first would truncate to 0.
                long pro = current * 100 / total;
                progressBar.setProgress((int) pro);
            }

            @Override
            public void onFail(Exception e) {
                if (btnSure == null) {
                    return;
                }
                btnSure.setEnabled(true);
                btnSure.setVisibility(View.VISIBLE);
                btnService.setVisibility(View.GONE);
                dialog.dismiss();
            }
        }).downloadAPK();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which is what the callbacks' null checks detect.
        unbinder.unbind();
    }


    @OnClick({R.id.btn_cancer, R.id.btn_service, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // btn_cancer and btn_service only dismiss the dialog; a download already started is
            // not stopped here.
            case R.id.btn_cancer:
                dialog.dismiss();
                break;
            case R.id.btn_service:
                dialog.dismiss();
                break;
            case R.id.btn_sure:
                // Disabled before starting so a second tap cannot launch another download. The
                // message gives way to the progress bar, and btn_service takes btn_sure's place
                // until a callback swaps them back.
                btnSure.setEnabled(false);
                tvUpdateMsg.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                download(versionUpdateResp.getUrl());
                btnSure.setVisibility(View.GONE);
                btnService.setVisibility(View.VISIBLE);
                break;
        }
    }
}
