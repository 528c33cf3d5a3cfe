package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds the text shown by the settings page (NotificationsFragment).
 */
public class NotificationsViewModel extends ViewModel {
    public final MutableLiveData<String> text = new MutableLiveData<>();

    public NotificationsViewModel() {
        // setValue must run on the main thread, so this view model has to be created there.
        text.setValue("这是设置页面");
    }
}
