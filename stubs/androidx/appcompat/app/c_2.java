// Stand-in: androidx.appcompat's AppCompatActivity under the renamed name its callers use; it is
// also the lifecycle owner stand-in (x_2) they hand it to.
package androidx.appcompat.app;

import androidx.lifecycle.x_2;

public class c_2 extends AppCompatActivity implements x_2 {}
