/*
 * Builds a Swing menu with three items. Two of them open information dialogs over the given
 * component, and the third opens a web address in the system browser through Desktop. The text
 * shown and the address come from the fields below.
 */
package sybeLia.GUItools;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class  AboutMenu extends  JMenu {
   /**
    * Dialog text for the first item; the next field holds the text for the second item.
    */
   private String MeMessage="\n Example Author \n from Example University\nMy QQ Number is [ 000000000 ]";
   private String QQgroupMessage="\n Join Our QQ group  (bioinformatics*中国)  \n Group Number is [ 000000000 ]";
   /**
    * Parsed into a URI each time the third item is chosen.
    */
   private String myBlog="http://www.author-blog.example";  
   /**
    * 构建AboutMenu选项,AboutMenu主要包含了该程序的信息描述,选项分别设置了监听器，用于在选择后产生相应的互动效果
    */
   public AboutMenu(Component comp,String title){
       // The title is the label shown for the menu, and comp is the parent of both dialogs.
       super(title);
       JMenuItem AboutMe=new JMenuItem("About Me");
       AboutMe.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                JOptionPane.showMessageDialog(comp,MeMessage,"About Me ",JOptionPane.INFORMATION_MESSAGE);
            }    
            });
       add(AboutMe);
       JMenuItem AboutQQGroup=new JMenuItem("About QQ group");
        AboutQQGroup.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                JOptionPane.showMessageDialog(comp,QQgroupMessage,"About QQ group ",JOptionPane.INFORMATION_MESSAGE);
            }    
            }); 
        add(AboutQQGroup);
        JMenuItem AboutBlog=new JMenuItem("Visit My Blog");
        AboutBlog.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                // A malformed address or a failed browser launch is only printed to stderr.
                try {
                    URI uri = new URI(myBlog);
                    Desktop.getDesktop().browse(uri);
                } catch (URISyntaxException ie) {
                    ie.printStackTrace();
                } catch (IOException be) {
                    be.printStackTrace();
                }
                
            }
        });
        add(AboutBlog);
       }   
      
  }
