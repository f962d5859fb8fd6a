/*
 * Single-method contract for filling in a BaseProtectApplication's dependencies.
 */
package app.di;

import com.talvalor.BaseProtectApplication;

public interface ApplicationInjector {
    void inject(BaseProtectApplication app);
}
