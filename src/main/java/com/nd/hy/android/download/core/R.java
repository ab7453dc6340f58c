package com.nd.hy.android.download.core;

public final class R {
    public static final class string {
        public static final int dl_exception_file_incomplete = 2131165528;
        public static final int dl_exception_file_size_error = 2131165529;
        public static final int dl_exception_network_error = 2131165530;
        public static final int dl_exception_network_state_error = 2131165531;
        public static final int dl_exception_repository_error = 2131165532;
        public static final int dl_exception_resource_cannot_reach = 2131165533;
        public static final int dl_exception_server_error = 2131165534;
        public static final int dl_exception_storage_not_enough = 2131165535;
    }
}
