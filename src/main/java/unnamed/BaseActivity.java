package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity every screen of the app extends.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
