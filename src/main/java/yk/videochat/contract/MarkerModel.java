/*
 * Extends BaseModel without adding any method, so it carries only the BaseModel contract.
 */
package yk.videochat.contract;

import yk.videochat.base.BaseModel;

public interface MarkerModel extends BaseModel {
}
