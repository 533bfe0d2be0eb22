// Stand-in: androidx.appcompat.app.AppCompatActivity under the renamed name its callers extend.
package androidx.appcompat.app;

public class c_2 extends AppCompatActivity {}
