/*
 * Builds and shows a Swing window with a label and an input for each of subject, content, sender
 * list and recipient list, plus a send button. main lays these out in a two-column grid and exits
 * the program when the window is closed.
 */
package com.lorbevel.util.mail;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * A swing 界面邮件群发器
 * <p>
 *
 */
public class MailFrame {

  public static void main(String[] args) {
    JFrame frame=new JFrame("群发邮件");
    // Five rows by two columns, filled in add order, so each label lands left of its input; the
    // nine components fill nine of the ten cells, leaving the button alone in the last row.
    GridLayout layout=new GridLayout();
    layout.setColumns(2);
    layout.setRows(5);
    layout.setHgap(10);
    layout.setVgap(10);
    frame.setLayout(layout);
    
    JLabel labelSubject=new JLabel("主题");
    JLabel labelContent=new JLabel("内容");
    JTextField textSubject=new JTextField("");
    JTextArea textContent=new JTextArea("");
    frame.add(labelSubject);
    frame.add(textSubject);
    frame.add(labelContent);
    frame.add(textContent);
    
    JLabel labelSendList=new JLabel("发件人列表");
    JTextArea textSendList=new JTextArea("");
    frame.add(labelSendList);
    frame.add(textSendList);
    textSendList.setSize(100, 40);
    
    JLabel labelRecieveList=new JLabel("收件人列表");
    JTextArea textRecieveList=new JTextArea("");
    JButton buttom=new JButton("发送");
    buttom.setBounds(0, 0, 30, 20);
    frame.add(labelRecieveList);
    frame.add(textRecieveList);
    frame.add(buttom);
    
    frame.setSize(300, 300);
    // Closing the window ends the whole JVM, not just this frame.
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.setVisible(true);
  }

}
