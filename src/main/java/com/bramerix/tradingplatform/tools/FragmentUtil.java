/*
 * Shows a fragment in a container view, reusing the fragment already registered under a tag or
 * creating one from its class. The lookup, the creation and a single replace transaction all
 * happen in one call. Callers therefore pass only the manager, class, tag, arguments and container
 * id.
 */
package com.bramerix.tradingplatform.tools;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

public class FragmentUtil {

    /**
     * 切换Fragment 先查找是否存在该Fragment 存在的话会使用原有的Fragment
     * 不存在就新建一个Fragment
     *
     * @param content_id     切换内容 id
     * @param mContainer     原Fragment容器
     * @param strTag         Fragment的TAG
     * @param clzFragment    Fragment的class类型
     */
    public static void turnToFragment(FragmentManager mContainer,
                                      Class<? extends Fragment> clzFragment, String strTag,
                                      Bundle bundle, int content_id) {
        Fragment f = mContainer.findFragmentByTag(strTag);
        boolean isExist = true;
        // Arguments are attached only to a newly created instance, and only when the bundle has
        // entries; a reused fragment keeps whatever arguments it already had.
        if (f == null) {
            isExist = false;
            try {
                f = clzFragment.newInstance();
                if(bundle != null && !bundle.isEmpty()){
                    f.setArguments(bundle);
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        FragmentTransaction transaction = mContainer.beginTransaction();
        if (isExist) {
            transaction.replace(content_id, f);
        } else {
            transaction.replace(content_id, f, strTag);
        }
        // commitAllowingStateLoss lets the swap run even after the activity has saved its state,
        // but the change may then be missing when that state is restored.
        transaction.commitAllowingStateLoss();
    }
}
