/*
 * Service-scoped Hilt component that injects four data services: backup, FCM listener, migration
 * and notification. A service whose injector interface is not listed here gets no injection from
 * it.
 */
package app.di;

import com.talvalor.data.service.BackupIntentServiceInjector;
import com.talvalor.data.service.FcmListenerInjector;
import com.talvalor.data.service.MigrationIntentServiceInjector;
import com.talvalor.data.service.NotificationIntentServiceInjector;

import dagger.hilt.android.components.ServiceComponent;

import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseDataServiceComponent implements BackupIntentServiceInjector, FcmListenerInjector, MigrationIntentServiceInjector, NotificationIntentServiceInjector, ServiceComponent, GeneratedComponent {

}
