/*
 * Poly service that takes all its behaviour from BasicServiceImpl and adds no members.
 */
package com.lorbevel.wifamap.service.impl;

import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.wifamap.service.IPolyService;

public class PolyServiceImpl extends BasicServiceImpl implements IPolyService {
}
