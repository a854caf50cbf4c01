package com.fentedex.common.route.provider.base;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Base of the modules' route path constants; a module's service is an ARouter provider.
 */
public interface IFragmentProvider extends IProvider {
}
