// Stand-in for the shrunk app-compat Activity base: the real AppCompatActivity of appcompat-v7.
package android.support.v7.app;

public class c extends AppCompatActivity {
}
