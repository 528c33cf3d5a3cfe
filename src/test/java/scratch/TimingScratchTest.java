package scratch;

import android.view.LayoutInflater;
import androidx.appcompat.app.AppCompatActivity;
import com.zj.ruokeplayer.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimingScratchTest {
    @Test
    public void timing() throws Exception {
        LayoutInflater inf = LayoutInflater.from(new android.view.ContextThemeWrapper(org.robolectric.RuntimeEnvironment.getApplication(), R.style.Theme_HumPlayer));
        System.out.println("TIMING switch"); inf.inflate(R.layout.zz_b1, null);
        System.out.println("TIMING seek"); inf.inflate(R.layout.zz_b2, null);
        System.out.println("TIMING text"); inf.inflate(R.layout.zz_b3, null);
        System.out.println("TIMING switch2"); inf.inflate(R.layout.zz_b1, null);
        System.out.println("TIMING end");
    }
}
