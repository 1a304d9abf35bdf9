package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * A service module that is handed the Application when ServiceLocator creates it.
 */
public interface ApplicationHolder {

    Application getApplication();

    Context getContext();

    void setApplication(Application application);
}
