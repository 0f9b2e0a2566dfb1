/*
 * Builds an e-mail from the name, subject and message fields when the send button is tapped, then
 * hands it to a chooser of apps that accept message/rfc822 sends. The fields are read at tap time,
 * so whatever is typed at that moment is sent.
 */
package com.belletix.cristoemcasa.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belletix.cristoemcasa.R;

/**
 * ContatoViewFragment
 * 
 *          Contact form that sends the message by e-mail.
 */
public class ContatoViewFragment extends Fragment {
	private EditText name;
	private EditText assunto;
	private EditText messageClient;
	 
	private static final String ARG_SECTION_NUMBER = "section_number";
	
	/**
	 * Saves the section number in the fragment arguments, which are kept when the system recreates
	 * the fragment.
	 */
	public static ContatoViewFragment newInstance(int sectionNumber) {
		ContatoViewFragment fragment = new ContatoViewFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
        View rootView = inflater.inflate(
        		R.layout.fragment_contato,
				container, false);

         name=(EditText)rootView.findViewById(R.id.editTextNome);
         assunto=(EditText)rootView.findViewById(R.id.editTextSubject);
         messageClient=(EditText)rootView.findViewById(R.id.editMessageBody);
           
         Button button =(Button) rootView.findViewById(R.id.sendEmail);
         button.setOnClickListener(new View.OnClickListener() {
        	    	  
 			@Override
 			public void onClick(View v) { 
 
 				// Example: a subject of "Horários" gives "Contato via mobile - Horários"; an empty
 				// field leaves just the prefix.
 				String subject="Contato via mobile - "+assunto.getText().toString(); 
 				// The sender's name heads the body on its own line, followed by the typed message.
 				String message="Mensagem de "+name.getText().toString()+"\n"+
 				messageClient.getText().toString();
 				
 				Intent email = new Intent(Intent.ACTION_SEND);
 				email.setType("message/rfc822");
 				 
 				// EXTRA_EMAIL takes an array of recipient addresses, here a single one.
 				email.putExtra(Intent.EXTRA_EMAIL, new String[]{"contato@company.example"});
 				email.putExtra(Intent.EXTRA_SUBJECT, subject);
 				email.putExtra(Intent.EXTRA_TEXT, message);
 				 
 				try { 
 				    // The chooser lets the user pick an app; if no activity can take the intent,
 				    // the exception is caught and a Toast is shown.
 				    startActivity(Intent.createChooser(email, "Enviar email..."));
 				} catch (ActivityNotFoundException ex) { 
 					Toast.makeText(getActivity(), "No email client installed.", Toast.LENGTH_LONG).show();
 				}
  			}
        	 
         });
          
        return rootView;
	}
 

}
