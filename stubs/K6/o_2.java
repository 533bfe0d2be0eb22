// Stand-in: the app-start trace factory the performance set-up is handed (Firebase Performance is
// not served; it only checks that one is given).
package K6;

public interface o_2 {}
