// Stand-in: androidx.appcompat.app.AppCompatActivity under the renamed name its callers extend.
package h;

import androidx.appcompat.app.AppCompatActivity;

public class i extends AppCompatActivity {}
