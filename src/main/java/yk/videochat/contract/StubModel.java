package yk.videochat.contract;

import yk.videochat.base.BaseModel;

/**
 * 默认BaseModel
 */

public interface StubModel extends BaseModel {
}
