/*
 * PrintWriter that writes into an in-memory character buffer; toString returns the text written so
 * far, and clear empties the buffer for reuse.
 */
package com.lorbevel.report.common.io;

import java.io.CharArrayWriter;
import java.io.PrintWriter;

/**
 * 写入内存字符缓冲区的PrintWriter，可通过toString取出已写入的内容
 */
public class ReportPrintWriter extends PrintWriter
{
    private CharArrayWriter writer;

    public ReportPrintWriter(CharArrayWriter out)
    {
        super(out);
        // Kept typed as CharArrayWriter so toString and clear can reach the buffer without a cast.
        writer = out;
    }

    public String toString()
    {
        return writer.toString();
    }

    public void clear()
    {
        writer.reset();
    }
}
