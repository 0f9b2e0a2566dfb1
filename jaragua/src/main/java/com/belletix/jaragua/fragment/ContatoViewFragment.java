/*
 * Shows a contact form and, when its send button is pressed, passes the typed name, subject and
 * message to an email app chosen through an ACTION_SEND chooser.
 */
package com.belletix.jaragua.fragment;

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

import com.belletix.jaragua.R;

public class ContatoViewFragment extends Fragment {

	/**
	 * The fragment argument representing the section number for a fragment.
	 */
	private static final String ARG_SECTION_NUMBER = "section_number";	
	private EditText name;
	private EditText messageClient;
	private EditText assunto;

	/**
	 * Returns a new instance of this fragment for the given section number.
	 */
	public static ContatoViewFragment newInstance(int sectionNumber) {
		ContatoViewFragment fragment = new ContatoViewFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The framework needs a public no-argument constructor to re-create the fragment.
	 */
	public ContatoViewFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {		

		/**
		 * Inflate and return the layout
		 */

		View rootView = 
		inflater.inflate(R.layout.fragment_contato, container, false);	

		name = (EditText)rootView.findViewById(R.id.editTextNome);
		assunto = (EditText)rootView.findViewById(R.id.editTextSubject);
		messageClient = (EditText)rootView.findViewById(R.id.editMessageBody);

		Button button = (Button)rootView.findViewById(R.id.sendEmail);  	
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A subject typed as "Horarios" becomes "Contato via mobile - Horarios"; empty
				// fields leave only the fixed prefixes.
				String subject = "Contato via mobile - "+assunto.getText().toString();     	      
				String message = "Mensagem de "+name.getText().toString()+"\n"+messageClient.getText().toString();     	      
				Intent email = new Intent(Intent.ACTION_SEND);
				// The message/rfc822 type narrows the chooser to apps that handle email messages.
				email.setType("message/rfc822");
				// EXTRA_EMAIL takes an array of recipient addresses, here a single one.
				email.putExtra(Intent.EXTRA_EMAIL, new String[]{"contato@mail.example"});
				email.putExtra(Intent.EXTRA_SUBJECT, subject);
				email.putExtra(Intent.EXTRA_TEXT, message);

				/**
				 * Need to capture ActivityNotFoundException....
				 */
				try {
					// The chooser lets the user pick an app each time; an
					// ActivityNotFoundException from startActivity becomes a toast instead of a
					// crash.
					startActivity(Intent.createChooser(email, "Enviar email..."));
				}
				catch (ActivityNotFoundException ex) {
					Toast.makeText(getActivity(), "No email client installed.",Toast.LENGTH_LONG).show();
				}
			}
		});
		return rootView;
	}	
}
