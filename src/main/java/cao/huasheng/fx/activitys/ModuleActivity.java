/*
 * Hosts one SupperFanFragment for the module passed in by the launching intent. onCreate reads the
 * ModulesResp from the "module" extra, builds the fragment from the constant 3 and the module's id
 * and name, and adds it to the fragment container.
 */
package cao.huasheng.fx.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import cao.huasheng.fx.R;
import cao.huasheng.fx.base.BaseActivity;
import cao.huasheng.fx.fragments.SupperFanFragment;
import cao.huasheng.fx.https.resp.ModulesResp;

public class ModuleActivity extends BaseActivity {
    public FragmentManager fragmentManager;
    public SupperFanFragment fanFragment;
    public ModulesResp modulesResp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module);
        // The intent must carry a ModulesResp under this key; otherwise this is null and the getId
        // call below throws.
        modulesResp = (ModulesResp) getIntent().getSerializableExtra("module");
        fragmentManager = getSupportFragmentManager();
        fanFragment = new SupperFanFragment(3,modulesResp.getId(),modulesResp.getName());
        fragmentManager.beginTransaction().add(R.id.fragment_container,fanFragment).commit();
    }
}
