/*
 * Empty abstract base that page-level tags can extend from ReportElementTag.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;

public abstract class ReportAbstractPageTag extends ReportElementTag {

}
