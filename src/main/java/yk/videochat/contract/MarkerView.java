/*
 * Extends BaseView without adding any method, so it carries only the BaseView contract.
 */
package yk.videochat.contract;

import yk.videochat.base.BaseView;

public interface MarkerView extends BaseView {
}
