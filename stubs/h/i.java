// Stand-in: androidx.appcompat's AppCompatActivity under the renamed name its callers extend.
package h;

import androidx.appcompat.app.AppCompatActivity;

public class i extends AppCompatActivity {}
