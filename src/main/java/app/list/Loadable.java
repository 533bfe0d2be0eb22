package app.list;

import X5.l_2;

public interface Loadable {
    l_2 load(boolean pullToRefresh);

    l_2 getId();
}
