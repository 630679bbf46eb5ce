/*
 * Soft reference with a fixed string key, so a reference polled from its queue after collection
 * still reports its key.
 */
package com.ralvovo.ileyunlibrary.util;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

public class MobinSoftReference extends SoftReference<Object> {

	public final String key;

	public MobinSoftReference(Object referent, ReferenceQueue<? super Object> q,String key) {
		super(referent, q);
		this.key = key;
	}

	public String getKey() {
		return key;
	}

}
