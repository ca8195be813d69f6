package com.yanzhenjie.permission;

import java.util.List;

/**
 * Stand-in for AndPermission's Action: told the permissions a request granted or denied.
 */
public interface Action {
    void onAction(List<String> permissions);
}
